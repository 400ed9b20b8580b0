package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A labelled field for a password or passphrase; its text is not shown and cannot be copied out.
 */
public class PasswordField extends TextComponentBase {
    private JPasswordField passwordField;

    public PasswordField(String label, @NotNull Container parent) {
        super(label, parent);
        // Spaces may belong to a password, so nothing is trimmed.
        setPattern("");
    }

    @Override
    @NotNull
    public JTextComponent getTextComponent() {
        getComponent();
        return passwordField;
    }

    @Override
    protected void buildContextMenu(PopupMenuBuilder builder) {
        builder.add(MenuItems.paste(passwordField));
        builder.add(MenuItems.selectAll(passwordField));
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        if (passwordField == null) {
            passwordField = ComponentFactory.addTo(new JPasswordField(10), parent);
            passwordField.addFocusListener(TextSelection.focusListener());
            ContextMenuInstaller.install(passwordField, this, false);
            attachLabel(passwordField);
        }
        return passwordField;
    }

    @Override
    public JLabel getLabel() {
        return label;
    }

    public void setColumns(int columns) {
        ((JPasswordField) getTextComponent()).setColumns(columns);
    }

    /**
     * The typed characters, untrimmed; the caller should clear the array after use.
     */
    public char[] getPassword() {
        return ((JPasswordField) getTextComponent()).getPassword();
    }
}
