/*
 * First wizard page, offering two exclusive choices: help with setting up a repository, or
 * repositories that are already set up. createComponent builds both radio buttons in one
 * FieldContext group. It must run before getDefaultFocus or isSetupRepositoryChosen, because both
 * read the button fields that createComponent assigns.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class RepositorySetupPage extends WizardPage {
    private final boolean preselectExisting;

    private RadioButton setupButton;
    private RadioButton existingButton;

    public RepositorySetupPage(boolean preselectExisting, RepositoryWizardDialog wizardDialog) {
        super(ProductTexts.getFirstStepsTitle(), wizardDialog);

        this.preselectExisting = preselectExisting;
    }

    @Override
    public String getDescription() {
        return ProductTexts.getFirstStepsDescription();
    }

    @Override
    public JComponent createComponent(Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);

        FieldContext buttonGroup = new FieldContext();

        setupButton = new RadioButton(ProductTexts.getSetupRepositoryOption(), buttonGroup, panel);
        existingButton = new RadioButton(ProductTexts.getExistingRepositoryOption(), buttonGroup, panel);

        // Only the existing-repository option is ever preselected; without the flag, no select
        // call is made.
        if (preselectExisting) {
            existingButton.select();
        }

        // Both buttons add their components to one batch, which is applied once after both have
        // been added.
        ComponentBatch batch = ComponentBatch.create();
        setupButton.addComponents(batch);
        existingButton.addComponents(batch);
        batch.apply();

        GridLayoutBuilder builder = new GridLayoutBuilder(panel);

        builder.addFillColumn();

        builder.addRow();
        builder.addGapRow();
        builder.addRow();

        int y = 0;

        builder.add(setupButton.getComponent(), 0, y, 1, 1, true, true, true, false);
        builder.add(existingButton.getComponent(), 2, y, 1, 1, true, true, true, false);

        return panel;
    }

    @Override
    public JComponent getDefaultFocus() {
        // Focus goes to the existing-repository button when it is selected, and to the setup
        // button in every other case.
        return existingButton.isSelected() ? existingButton.getComponent() : setupButton.getComponent();
    }

    /**
     * True only when the setup option is the selected radio button.
     */
    public boolean isSetupRepositoryChosen() {
        return setupButton.isSelected();
    }
}
