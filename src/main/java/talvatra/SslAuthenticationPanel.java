/*
 * Builds, fills and checks the client certificate inputs of an HTTPS login dialog. createComponent
 * creates the four fields, so it must run before setCertificateData, setContext, addComponents or
 * clear, which would otherwise hit null fields. The check box drives the rest: through
 * valueChanged it enables or disables the other inputs. validate(ChangeSource) checks the file as
 * the user edits. validate(ClientCertificateData) loads the file as a PKCS#12 key store before
 * anything is written back.
 */
package talvatra;

import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * The client certificate part of an HTTPS login: whether a certificate is used, its PKCS#12 file,
 * its passphrase and whether the passphrase is saved. It checks that the passphrase opens the
 * file before the data is taken over.
 */
final class SslAuthenticationPanel implements ChangeListener3, FormElement {
    private final ParentWindow parent;
    private CheckBoxField useCertificateBox;
    private FileField fileField;
    private PasswordField passphraseField;
    private CheckBoxField saveBox;

    SslAuthenticationPanel(@NotNull ParentWindow parent) {
        this.parent = parent;
    }

    /**
     * @param constraints ignored; the panel lays out its own columns
     */
    JComponent createComponent(GridConstraints constraints, @NotNull Container container) {
        JComponent panel = ComponentFactory.createPanel(container);
        useCertificateBox = new CheckBoxField(SSLMessages.useClientAuthLabel(), panel);
        fileField = new FileField(SSLMessages.certificateFileLabel(), false, parent, panel);
        passphraseField = new PasswordField(SSLMessages.passphraseLabel(), panel);
        saveBox = new CheckBoxField(RepositoryProfileTexts.getSavePassphraseLabel(), panel);
        // The panel hears its own check box, so ticking it runs valueChanged and re-enables the
        // inputs.
        useCertificateBox.addChangeListener(this);

        // Gap rows and gap columns count in the grid indexes, so the four fields sit on rows 0, 2,
        // 4 and 6, labels in column 0 and inputs in fill column 2.
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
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
        // The check box has no label of its own and spans all three columns of the first row.
        layout.add(useCertificateBox.getComponent(), 0, 0, 1, 3, true, false, true, false);
        layout.add(fileField.getLabel(), 2, 0, true, false, false, false);
        layout.add(fileField.getComponent(), 2, 2, true, false, true, false);
        layout.add(passphraseField.getLabel(), 4, 0, true, false, false, false);
        layout.add(passphraseField.getComponent(), 4, 2, true, false, true, false);
        // The save box sits under the passphrase in the input column, with nothing in the label
        // column.
        layout.add(saveBox.getComponent(), 6, 2, true, false, true, false);
        // A new panel starts with the inputs disabled, because the box is not yet ticked.
        updateEnabledState();
        return panel;
    }

    /**
     * Shows the stored certificate settings.
     */
    void setCertificateData(@NotNull ClientCertificateData data) {
        File file = data.getCertificateFile();
        // A stored certificate file is what marks the certificate as in use; there is no separate
        // flag.
        useCertificateBox.setSelected(file != null);
        fileField.setFile(file);
        CredentialsCallback credentials = data.getCertificateCredentials();
        FieldUtils.bind(passphraseField, credentials, new CredentialsRequest(parent));
        saveBox.setSelected(credentials.isSavePassword());
        // setSelected alone does not update the enabled state here, so it is refreshed after the
        // box is set.
        updateEnabledState();
    }

    /**
     * Lets the dialog check the file field as it changes.
     */
    void setContext(@NotNull ChangeRegistry registry) {
        registry.register(useCertificateBox, this);
        registry.register(fileField, this);
    }

    void addComponents(ComponentBatch batch) {
        useCertificateBox.addComponents(batch);
        fileField.addComponents(batch);
        passphraseField.addComponents(batch);
        saveBox.addComponents(batch);
    }

    /**
     * Forgets the typed passphrase.
     */
    void clear() {
        passphraseField.setText("");
    }

    public void valueChanged(@NotNull ChangeSource source) {
        updateEnabledState();
    }

    public void validate(@NotNull ChangeSource source) throws ValidationException {
        // Only the file field is checked, and only while the box is ticked, so an unused
        // certificate never blocks the dialog.
        if (source == fileField && useCertificateBox.isChecked()) {
            File file = fileField.getFile();
            // A missing path or a directory both fail.
            if (file == null || !file.isFile()) {
                throw new ValidationException(SSLMessages.invalidCertificateFileMessage());
            }
        }
    }

    /**
     * Takes the input over into the data when the passphrase opens the certificate file; shows
     * the problem and returns false otherwise.
     */
    boolean validate(@NotNull ClientCertificateData data) {
        // With the box unticked, only the file is cleared; the stored passphrase is left as it is.
        if (!useCertificateBox.isChecked()) {
            data.setCertificateFile(null);
            return true;
        }
        File file = fileField.getFile();
        String passphrase = FieldUtils.readText(passphraseField);
        try {
            InputStream in = new FileInputStream(file);
            try {
                // Loading the key store is the passphrase test; a wrong passphrase makes load
                // fail. A null passphrase is tried as an empty one.
                KeyStore.getInstance("PKCS12").load(in, passphrase != null ? passphrase.toCharArray() : new char[0]);
            } finally {
                // The stream is closed even when load throws.
                in.close();
            }
        } catch (IOException e) {
            // Both kinds of failure show the same message, with the exception text as details, and
            // leave the data unchanged.
            Dialogs.showError(SSLMessages.connectionTitle(), SSLMessages.invalidCertificateFileMessage(), "Details: " + e.getMessage(), false, parent);
            return false;
        } catch (GeneralSecurityException e) {
            Dialogs.showError(SSLMessages.connectionTitle(), SSLMessages.invalidCertificateFileMessage(), "Details: " + e.getMessage(), false, parent);
            return false;
        }
        // The file and passphrase are written back only after the load succeeded.
        data.setCertificateFile(file);
        // The save box decides whether the passphrase is kept beyond this session.
        data.getCertificateCredentials().store(passphrase, saveBox.isChecked(), new CredentialsRequest(parent));
        return true;
    }

    /**
     * All three inputs follow the check box, both when the panel is built and after each change.
     */
    private void updateEnabledState() {
        boolean used = useCertificateBox.isChecked();
        fileField.setEnabled(used);
        passphraseField.setEnabled(used);
        saveBox.setEnabled(used);
    }
}
