/*
 * Wizard step that shows the license text in a viewer with an agreement checkbox beneath it. The
 * checkbox is registered with the page's validation panel, and validate fails while it is
 * unticked; isAccepted reads the same box.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

public class LicenseAgreementPage extends ValidatedStep implements FormElement {
    private final String text;
    private CheckBoxField agreeBox;

    public LicenseAgreementPage(String licenseText, WizardDialog2 dialog) {
        if (licenseText == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (dialog == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        super(LicenseTexts.agreementTitle(), dialog);
        this.text = licenseText;
    }

    public void validate(ChangeSource changedElement) throws ValidationException {
        if (changedElement == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // Only the agreement box is checked; changes from any other source pass.
        if (changedElement == agreeBox && !agreeBox.isChecked()) {
            throw new ValidationException();
        }
    }

    /**
     * Whether the user ticked the agreement box.
     */
    public boolean isAccepted() {
        // False before createComponent, while agreeBox is still null.
        return agreeBox != null && agreeBox.isChecked();
    }

    @Override
    public String getDescription() {
        return LicenseTexts.welcomeText(text);
    }

    @Override
    public JComponent createComponent(Container parent) {
        if (parent == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        JComponent panel = ComponentFactory.createPanel(parent);

        JComponent viewer = LicenseViewer.createViewer(panel);

        agreeBox = new CheckBoxField(LicenseTexts.acceptText(), panel);
        getPanel().register(agreeBox, this);

        ComponentBatch batch = ComponentBatch.create();
        agreeBox.addComponents(batch);
        batch.apply();

        // One filling column: the viewer takes the filling row 0, and the checkbox sits in row 2
        // after a gap row.
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addFillColumn();
        layout.addFillRow();
        layout.addGapRow();
        layout.addRow();

        layout.add(viewer, 0, 0);

        layout.add(agreeBox.getComponent(), 2, 0, 1, 1, true, true, true, false);

        if (panel == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return panel;
    }
}
