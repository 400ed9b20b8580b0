/*
 * Wizard step where the user either requests a license over the network or picks a license file.
 * createComponent builds two radio options, a file chooser and two edition panels, and registers
 * them for validation. updateEnabledState keeps the inputs in step with the selected radio and
 * with the enabled flag, which the request task also sets. next either reads and applies the
 * chosen file or starts a LicenseDownloader job through the request task. createComponent must run
 * before the other methods, because they use the fields it assigns.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

public final class LicenseActivationPage extends ValidatedStep implements ChangeListener3, FormElement {
    private final File licenseFile;
    private final ParentWindow context;
    private final int maxWidth;
    private final LicenseChecker licenseService;
    private final BackgroundTask requestTask;
    private final LicenseContext licenseContext;
    private RadioButton requestRadio;
    private RadioButton fileRadio;
    private FileChooserField fileChooser;
    private JComponent freeEditionPanel;
    private JComponent registeredEditionPanel;
    /**
     * Set by ActivationRequestTask.setEnabledState; false disables every input on the page.
     */
    boolean enabled = true;

    public LicenseActivationPage(WizardDialog owner, AppContext appContext, File licenseFile, ParentWindow context, int maxWidth, LicenseChecker licenseService, LicenseContext licenseContext) {
        if (owner == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (appContext == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (licenseFile == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        if (licenseService == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        if (licenseContext == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        }
        super(LicenseTexts.programEditionTitle(), owner);
        this.licenseFile = licenseFile;
        this.context = context;
        this.maxWidth = maxWidth;
        this.licenseService = licenseService;
        this.licenseContext = licenseContext;
        // The task gets this page, so its enabled-state changes reach the enabled flag and
        // updateEnabledState.
        this.requestTask = new ActivationRequestTask(this, this.getDialog(), false, appContext);
    }

    public void valueChanged(ChangeSource changedElement) {
        if (changedElement == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // Enabling is refreshed first, so the check below already sees the chooser enabled when
        // the file radio has just been chosen.
        this.updateEnabledState();

        if (changedElement == fileRadio && fileChooser.isEnabled()) {
            fileChooser.select();
        }
    }

    public void validate(ChangeSource changedElement) throws ValidationException {
        if (changedElement == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // Only the chooser's own changes are checked; with no file chosen, the page reports the
        // missing-file message.
        if (changedElement == fileChooser && fileChooser.getSelectedFile() == null) {
            throw new ValidationException(LicenseFileTexts.getMissingFileMessage());
        }
    }

    @Override
    public String getDescription() {
        return LicenseTexts.chooseEditionText(licenseContext.getServerUrl());
    }

    @Override
    public JComponent createComponent(Container parent) {
        if (parent == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        JComponent panel = ComponentFactory.createPanel(parent);
        FieldContext context = new FieldContext();
        requestRadio = new RadioButton(licenseContext.getSuccessTitle(), context, panel);
        fileRadio = new RadioButton(licenseContext.getRetryLabel(), context, panel);
        fileChooser = new FileChooserField(LicenseTexts.licenseFileTitle(), DialogFileSelector.create(null, null, null), this.context, panel);
        freeEditionPanel = ComboBox.create(licenseContext.getErrorTitle(), Fonts.getLabelFont(), this.maxWidth, panel);
        registeredEditionPanel = ComboBox.create(licenseContext.getCancelLabel(), Fonts.getLabelFont(), this.maxWidth, panel);
        requestRadio.addChangeListener(this);
        fileRadio.addChangeListener(this);
        // The request option starts selected (the first radio of a group already is, so select
        // fires no change): the inputs are set to match it here.
        requestRadio.select();
        updateEnabledState();
        addToGroup(this.getPanel());
        ComponentBatch batch = ComponentBatch.create();
        requestRadio.addComponents(batch);
        fileRadio.addComponents(batch);
        fileChooser.addComponents(batch);
        batch.apply();
        // Four columns (a 20-wide indent, a label column, a gap and a filling column) and five
        // content rows split by gap rows; add takes row, then column, then optional spans. Each
        // radio spans all four columns, each edition panel sits under its radio from column 1
        // across three columns, and the chooser's label and field share row 8.
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn(20);
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.add(requestRadio.getComponent(), 0, 0, 1, 4);
        layout.add(freeEditionPanel, 2, 1, 1, 3);
        layout.add(fileRadio.getComponent(), 4, 0, 1, 4);
        layout.add(registeredEditionPanel, 6, 1, 1, 3);
        layout.add(fileChooser.getLabel(), 8, 1);
        layout.add(fileChooser.getComponent(), 8, 3, true, false, true, false);
        if (panel == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return panel;
    }

    @Override
    public void next() {
        // File path: the file is read and, when readable, given the edition that the license
        // context finds; the wizard moves on only if a license came out of it.
        if (fileRadio.isSelected()) {
            File selectedFile = fileChooser.getSelectedFile();
            Assert.notNull(selectedFile);

            LicenseResult result;
            try {
                result = licenseService.readResult(selectedFile);
            } catch (LicenseFormatException f) {
                fileChooser.select();
                Dialogs.showError(getTitle(), LicenseFileTexts.getInvalidFileHint(), LicenseFileTexts.getInvalidFileError(), false, context);
                return;
            } catch (Exception e) {
                fileChooser.select();
                Dialogs.showError(getTitle(), LicenseFileTexts.getInvalidFileHint(), "Details: " + e.getMessage(), false, context);
                return;
            }

            if (result != null) {
                Edition edition = licenseContext.findEdition(context);

                result.applyEdition(edition);
            }
            // A null result, or one without a license, stops here without advancing.
            if (result == null || result.getLicense() == null) {
                return;
            }
        }

        // Request path: the download runs as a background job that writes to the checker's license
        // file; otherwise the wizard moves to the next step.
        if (requestRadio.isSelected()) {
            requestTask.runTask("Requesting license", "Please wait a few moments.", new LicenseDownloader(licenseService.getLicenseFile(), context, (WizardDialog) this.getDialog(), licenseContext));
        } else {
            super.next();
        }

    }

    @Override
    public void cancel() {
        this.next();
    }

    public File getSelectedFile() {
        // Null unless the file option is selected, even when the chooser still holds a file.
        return fileRadio.isSelected() ? fileChooser.getSelectedFile() : null;
    }

    public void loadDefault() {
        // Any running request is cancelled first, then the checker copies a license into
        // licenseFile. A non-null copy goes into the chooser and selects the file option; a null
        // copy leaves the selection as it was.
        this.requestTask.cancel();
        File copiedFile = licenseService.copyLicenseTo(licenseFile);
        if (copiedFile != null) {
            fileChooser.setFile(copiedFile);
            fileRadio.select();
        }

        updateEnabledState();
    }

    private void addToGroup(ValidationPanel group) {
        group.register(requestRadio, this);
        group.register(fileRadio, this);
        group.register(fileChooser, this);
    }

    final void updateEnabledState() {
        // With enabled false every input is disabled; the chooser also needs the file option.
        // Example: enabled true with the request option selected leaves the chooser disabled and
        // both edition panels enabled.
        RadioButton.applySelection(enabled, requestRadio, fileRadio);
        this.fileChooser.setEnabled(enabled && fileRadio.isSelected());
        this.freeEditionPanel.setEnabled(enabled);
        this.registeredEditionPanel.setEnabled(enabled);
    }

}
