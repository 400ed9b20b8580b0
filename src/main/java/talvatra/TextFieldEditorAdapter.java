/*
 * Adapts an internal TextField, built by TextField.createLeft, to the API text field editor by
 * forwarding every call. getTextMaybeNull maps to getValue and getTextNotNull maps to
 * requireValue. Mnemonics join a manager through ButtonMnemonicManager.installInto, which needs a
 * manager ButtonMnemonicManager produced.
 */
package talvatra;

import com.miratra.openapi.gui.MnemonicManager;
import com.miratra.openapi.gui.editor.TextFieldEditor;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * <p>
 * Implementation of {@link TextFieldEditor} interface for single line input.
 * </p>
 *
 * @see SvnGuiComponentFactory#createTextFieldEditor(String, Container)
 */
public class TextFieldEditorAdapter implements TextFieldEditor {
    private final TextField delegate;

    public TextFieldEditorAdapter(String comboBoxLabel, Container parentComponent) {
        delegate = TextField.createLeft(comboBoxLabel, parentComponent);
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
        // The label is cast to JLabel, so a label of any other type would throw
        // ClassCastException.
        return (JLabel) delegate.getLabel();
    }

    public JComponent getInputFieldComponent() {
        return delegate.getComponent();
    }

    public void addToMnemonicManager(MnemonicManager mnemonicManager) {
        // The field itself is the change source whose components are added to the manager's batch.
        ButtonMnemonicManager.installInto(delegate, mnemonicManager);
    }
}
