package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Asks for the master password that protects the stored secrets, or, to change it, for the
 * current one and the new one twice. OK keeps the typed passwords for the caller.
 */
final class MasterPasswordDialog extends BaseDialog {
    private final String[] labels;
    private final PasswordField[] fields;
    private final String[] passwords;

    MasterPasswordDialog(String title, String description, String[] labels, @NotNull ParentWindow parent) {
        super(67696, title, description, parent);
        this.labels = labels;
        this.fields = new PasswordField[labels.length];
        this.passwords = new String[labels.length];
        setTitle(title);
    }

    /**
     * Asks for the master password (on the event thread); null when the user cancels.
     */
    static String ask(final ParentWindow parent) {
        return (String) Initializer.invokeAndWait(new Producible() {
            public Object produce() {
                MasterPasswordDialog dialog = new MasterPasswordDialog(MasterPasswordStrings.getPromptTitle(),
                        MasterPasswordStrings.getPromptDescription(), new String[] {RepositoryStrings.getPasswordLabel()}, parent);
                return dialog.showModal() ? dialog.getPasswords()[0] : null;
            }
        });
    }

    /**
     * Tells that the master password was refused (on the event thread).
     */
    static void showError(final String message, final ParentWindow parent) {
        Initializer.invokeAndWait(new Producible() {
            public Object produce() {
                Dialogs.showError(MasterPasswordStrings.getPromptTitle(), message, null, false, parent);
                return null;
            }
        });
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        for (int i = 0; i < labels.length; i++) {
            fields[i] = new PasswordField(labels[i], panel);
            fields[i].setColumns(16);
            if (i > 0) {
                layout.addGapRow();
            }
            layout.addRow();
            layout.add(fields[i].getLabel(), 2 * i, 0);
            layout.add(fields[i].getComponent(), 2 * i, 2, true, false, true, false);
        }
        return panel;
    }

    @Override
    protected void captureResult() {
        for (int i = 0; i < fields.length; i++) {
            passwords[i] = new String(fields[i].getPassword());
        }
    }

    /**
     * The typed passwords in the order of the labels (empty for an empty field) once confirmed.
     */
    String[] getPasswords() {
        return passwords;
    }
}
