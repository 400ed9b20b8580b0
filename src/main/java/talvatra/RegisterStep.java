/*
 * Dialog for registering a license file. The user picks a file, which validate requires to exist
 * and to differ from the current license file. accept reads the file through the LicenseChecker,
 * passes the result to the RegistrationSource, copies the file over the current license file and
 * shows the source's message. addButtons adds a purchase link, the register (OK) button and
 * cancel; createButtons then batches the chooser with the purchase button.
 */
package talvatra;

import java.awt.Container;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComponent;

public final class RegisterStep extends FormPanel implements FormElement {
    private final LicenseChecker license;
    private final RegistrationSource source;
    private final String title;
    private FileChooserField fileChooser;
    private JButton registerButton;

    public RegisterStep(LicenseChecker license, RegistrationSource source, ParentWindow context) {
        if (license == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (source == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        // Version and edition come from the source; the title and the OK button's label are set
        // once here.
        super(2160, source.getVersion(), source.getEdition(), context);
        this.license = license;
        this.source = source;
        this.title = RegisterTexts.registerTitle(source.getProductName());
        setTitle(this.title);
        getOkAction().setLabel(RegisterTexts.registerButtonText());
    }

    @Override
    protected JComponent createCenterPanel(Container parent) {
        if (parent == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        JComponent panel = ComponentFactory.createPanel(parent);
        FileSelector selector = DialogFileSelector.create(null, null, null);
        fileChooser = new FileChooserField(RegisterTexts.licenseFileLabel(), selector, getParentWindow(), panel);
        getValidator().register(fileChooser, this);
        JComponent vendorCombo = ComboBox.create(this.source.getVendor(), Fonts.getFieldFont(), 400, panel);
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        // Row 0 holds the vendor box across all three columns; row 2 holds the file chooser.
        layout.add(vendorCombo, 0, 0, 1, 3);
        layout.add(fileChooser, 2, 0);
        if (panel == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return panel;
    }

    public void validate(ChangeSource changedElement) throws ValidationException {
        if (changedElement == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // Only chooser changes are checked. Example: no file or a directory gives the missing-file
        // message, and the current license file's path gives the same-license message.
        if (changedElement == this.fileChooser) {
            File licenseFile = this.fileChooser.getSelectedFile();
            if (licenseFile == null || !licenseFile.isFile()) {
                throw new ValidationException(LicenseFileTexts.getMissingFileMessage());
            }

            if (licenseFile.equals(this.license.getLicenseFile())) {
                throw new ValidationException(RegisterTexts.sameLicenseMessage());
            }
        }

    }

    @Override
    protected JComponent createButtons(Container container) {
        if (container == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        JComponent buttons = super.createButtons(container);
        ComponentBatch batch = ComponentBatch.create();
        this.fileChooser.addComponents(batch);
        // registerButton is assigned in addButtons and must already be set when this runs.
        batch.add(this.registerButton);
        batch.apply();
        return buttons;
    }

    @Override
    protected void addButtons(DialogHost bar) {
        if (bar == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // The purchase link comes first as the primary button; its URL comes from the source's
        // formatter given "register".
        this.registerButton = bar.addButton(LicenseEntryFactory.createLicenseEntry(this.source.getRequestBuilder(), "register", this.title, this.getParentWindow()), ButtonStyle.PRIMARY);
        JButton headerButton = bar.addButton(this.getOkAction(), ButtonStyle.SECONDARY);
        bar.addButton(getCancelAction(), ButtonStyle.SECONDARY);
        // The OK button, not the primary purchase link, is made the default button.
        setDefaultButton(headerButton);
    }

    /**
     * Nothing to copy: accept reads the chosen file itself.
     */
    @Override
    protected void captureValues() {
    }

    @Override
    protected void accept() {
        // Nothing happens while the OK action is disabled.
        if (!getOkAction().isEnabled()) return;
        File file = (File) Assert.notNull(fileChooser.getSelectedFile());
        LicenseResult response;
        try {
            response = license.readResult(file);
        } catch (Exception e) {
            Dialogs.showError(title, LicenseFileTexts.getInvalidFileHint(), LicenseFileTexts.getInvalidFileError(), false, getParentWindow());
            return;
        }
        // A null response skips applyLicense and still copies the file; a response without a
        // license stops after applyLicense.
        if (response != null) {
            source.applyLicense(getParentWindow(), response);
            if (response.getLicense() == null) return;
        }
        try {
            // The chosen file is copied over the checker's license file, and the message and
            // super.accept run only after that succeeds; a copy failure shows the details and
            // returns.
            LicenseCopier.copy(file.toURI().toURL(), license.getLicenseFile());
            source.showMessage(title, getParentWindow());
            super.accept();
        } catch (IOException e) {
            Dialogs.showError(title, RegisterTexts.copyErrorMessage(), RegisterTexts.detailsMessage(e.getMessage()), false, getParentWindow());
        }

    }
}
