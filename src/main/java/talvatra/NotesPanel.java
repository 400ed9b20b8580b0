/*
 * Builds a three-row form for a client certificate, loads the profile's certificate settings into
 * it with setNotes and writes them back with applyNotes. The fields exist only after
 * createComponent has run, so setNotes, applyNotes, setEnabled, setSettings and setOptions need
 * that call first.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

/**
 * The client certificate of an https profile: the certificate file, its passphrase and whether
 * the passphrase is saved.
 */
final class NotesPanel implements FormElement {
    private final ParentWindow parentWindow;
    private FileField certificateField;
    private PasswordField passphraseField;
    private CheckBoxField saveField;

    NotesPanel(ParentWindow parentWindow) {
        this.parentWindow = parentWindow;
    }

    /**
     * A typed certificate file must exist.
     */
    public void validate(ChangeSource source) throws ValidationException {
        // Only the certificate field is checked. A null file passes, while a path that is not an
        // existing regular file, such as a directory, fails.
        if (source == certificateField) {
            File file = certificateField.getFile();
            if (file != null && !file.isFile()) {
                throw new ValidationException(RepositoryProfileTexts.getCertificateMissingMessage());
            }
        }
    }

    public JComponent createComponent(GridConstraints constraints, Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        certificateField = new FileField(RepositoryProfileTexts.getClientCertificateLabel(), false, parentWindow, panel);
        passphraseField = new PasswordField(RepositoryProfileTexts.getPassphraseLabel(), panel);
        saveField = new CheckBoxField(RepositoryProfileTexts.getSavePassphraseLabel(), panel);
        passphraseField.setColumns(12);
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        // The gap rows count as rows, so the three fields go to rows 0, 2 and 4 while gap rows 1
        // and 3 stay empty. The check box sits in column 2, the fill column.
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.add(certificateField, 0, 0);
        layout.add(passphraseField, 2, 0);
        layout.add(saveField.getComponent(), 4, 2, true, true, true, false);
        return panel;
    }

    void setNotes(ClientCertificateData certificate) {
        certificateField.setFile(certificate.getCertificateFile());
        CredentialsCallback passphrase = certificate.getCertificateCredentials();
        FieldUtils.bind(passphraseField, passphrase, new CredentialsRequest(parentWindow));
        // The check box shows whether the stored passphrase is saved.
        saveField.setSelected(passphrase.isSavePassword());
    }

    /**
     * Writes the file and the passphrase into the profile's certificate settings; without a file
     * the passphrase is dropped.
     */
    void applyNotes(ClientCertificateData certificate) {
        // The file is stored even when null, so clearing the field removes the certificate; the
        // passphrase is then stored as null with saving turned off.
        File file = certificateField.getFile();
        certificate.setCertificateFile(file);
        if (file != null) {
            certificate.getCertificateCredentials().store(FieldUtils.readText(passphraseField), saveField.isSelected(),
                    new CredentialsRequest(parentWindow));
        } else {
            certificate.getCertificateCredentials().store(null, false, new CredentialsRequest(parentWindow));
        }
    }

    void setEnabled(boolean enabled) {
        certificateField.setEnabled(enabled);
        passphraseField.setEnabled(enabled);
        saveField.setEnabled(enabled);
    }

    void setSettings(ComponentBatch batch) {
        certificateField.addComponents(batch);
        passphraseField.addComponents(batch);
        saveField.addComponents(batch);
    }

    void setOptions(ChangeRegistry registry) {
        // Registers only the certificate field, with this panel as its element, which is the one
        // field validate checks.
        registry.registerElement(certificateField, this);
    }
}
