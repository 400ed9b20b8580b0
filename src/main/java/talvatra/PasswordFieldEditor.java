/*
 * Adapts an internal PasswordField to the API text field editor by forwarding every call.
 * getTextMaybeNull maps to getValue and getTextNotNull maps to requireValue. Its components join a
 * MnemonicManager through ButtonMnemonicManager.installInto, which needs a manager that
 * ButtonMnemonicManager produced.
 */
package talvatra;

import com.miratra.openapi.gui.MnemonicManager;
import com.miratra.openapi.gui.editor.TextFieldEditor;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * <p>
 * Implementation of {@link TextFieldEditor} interface for password editing.
 * </p>
 *
 * @see SvnGuiComponentFactory#createPasswordEditor(String, Container)
 */
public class PasswordFieldEditor implements TextFieldEditor {
    private final PasswordField delegate;

    public PasswordFieldEditor(String comboBoxLabel, Container parentComponent) {
        // The label text and parent container both go to the field, which supplies the label and
        // input components returned below.
        delegate = new PasswordField(comboBoxLabel, parentComponent);
    }

    public String getTextMaybeNull() {
        return delegate.getValue();
    }

    public String getTextNotNull() {
        return delegate.requireValue();
    }

    public void setText(String value) {
        delegate.setText(value);
    }

    public JLabel getLabelComponent() {
        return delegate.getLabel();
    }

    public JComponent getInputFieldComponent() {
        return delegate.getComponent();
    }

    public void addToMnemonicManager(MnemonicManager mnemonicManager) {
        // The field itself is the change source whose components are added to the manager's batch.
        ButtonMnemonicManager.installInto(delegate, mnemonicManager);
    }
}
