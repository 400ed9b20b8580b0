/*
 * Adapts a FileChooserField to the FileEditor contract for picking an existing file: the
 * constructor builds the field with a dialog file selector and a preset path, and every other
 * method forwards to that one field.
 */
package talvatra;

import com.miratra.openapi.gui.MnemonicManager;
import com.miratra.openapi.gui.editor.FileEditor;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * <p>
 * Implementation of {@link FileEditor} for choosing an existing file to open.
 * </p>
 *
 * @see SvnGuiComponentFactory#createFileOpenEditor(String, String, String, com.miratra.openapi.gui.dialog.DialogDisplayer, Container)
 */
public final class FileOpenEditor implements FileEditor {
    private final FileChooserField delegate;

    public FileOpenEditor(String labelText, String defaultValue, String dialogTitle, ParentWindow parent,
                          Container parentComponent) {
        // The selector gets only the dialog title; the default path is applied afterwards through
        // setPath on the finished field.
        delegate = new FileChooserField(labelText, DialogFileSelector.create(dialogTitle, null, null), parent, parentComponent);
        delegate.setPath(defaultValue);
    }

    public File getFile() {
        return delegate.getSelectedFile();
    }

    public void setFile(File file) {
        delegate.setFile(file);
    }

    public JLabel getLabelComponent() {
        // The cast requires the field's label to be a JLabel; any other component would fail here
        // with a ClassCastException.
        return (JLabel) delegate.getLabel();
    }

    public JComponent getInputFieldComponent() {
        return delegate.getComponent();
    }

    public void addToMnemonicManager(MnemonicManager mnemonicManager) {
        ButtonMnemonicManager.installInto(delegate, mnemonicManager);
    }
}
