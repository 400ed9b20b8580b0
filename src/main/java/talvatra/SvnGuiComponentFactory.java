package talvatra;

import com.miratra.openapi.gui.GuiComponentFactory;
import com.miratra.openapi.gui.MnemonicManager;
import com.miratra.openapi.gui.dialog.DialogDisplayer;
import com.miratra.openapi.gui.editor.FileEditor;
import com.miratra.openapi.gui.editor.TextFieldEditor;
import com.miratra.openapi.gui.table.SortedTable;

import java.awt.Container;
import java.util.List;

/**
 * <p>
 * This class provides GUI components for plugins.
 * </p>
 *
 * @see GuiComponentFactory
 * @see FileOpenEditor
 * @see SortedTable
 */
public final class SvnGuiComponentFactory implements GuiComponentFactory {
    /**
     * <p>
     * Creates the {@link SortedTable} instance.
     * </p>
     *
     * @param columns         column descriptions
     * @param parentComponent parent component
     * @return table instance
     */
    public SortedTable createTable(List/*ITableColumn<T>*/ columns, Container parentComponent) {
        // Every factory method runs the initializer before building its component, so no component
        // is constructed first. Keep this call first in any method added here.
        Initializer.assertEventThread();
        // The column list is passed on as given; ListSortedTable wraps each column itself.
        return new ListSortedTable(columns, parentComponent);
    }

    /**
     * <p>
     * Creates the {@link FileEditor} instance for file-open mode.
     * </p>
     *
     * @param labelText       title of the component
     * @param dialogTitle     dialog title
     * @param defaultValue    default field value
     * @param displayer       displayer to be used to invoke dialog
     * @param parentComponent parent component for the dialog
     * @return component
     */
    public FileEditor createFileOpenEditor(String labelText,
                                           String dialogTitle, String defaultValue,
                                           DialogDisplayer displayer, Container parentComponent) {
        Initializer.assertEventThread();
        // The constructor takes the default value before the dialog title, the reverse of this
        // method's parameter order. The displayer is wrapped before it is handed over.
        return new FileOpenEditor(labelText, defaultValue, dialogTitle,
                                  DialogDisplayerAdapter.wrap(displayer), parentComponent);
    }

    /**
     * <p>
     * Creates the {@link TextFieldEditor} instance for password input.
     * </p>
     *
     * @param comboBoxLabel   title of the component
     * @param parentComponent parent component
     * @return component
     */
    public TextFieldEditor createPasswordEditor(String comboBoxLabel, Container parentComponent) {
        Initializer.assertEventThread();
        // The label text is handed on unchanged; PasswordFieldEditor owns the field it builds.
        return new PasswordFieldEditor(comboBoxLabel, parentComponent);
    }

    /**
     * <p>
     * Creates the {@link TextFieldEditor} instance for single line input.
     * </p>
     *
     * @param comboBoxLabel   title of the component
     * @param parentComponent parent component
     * @return component
     */
    public TextFieldEditor createTextFieldEditor(String comboBoxLabel, Container parentComponent) {
        Initializer.assertEventThread();
        return new TextFieldEditorAdapter(comboBoxLabel, parentComponent);
    }

    /**
     * Creates {@link MnemonicManager} instance.
     *
     * @return instance
     */
    public MnemonicManager createMnemonicManager() {
        Initializer.assertEventThread();
        // Each call returns a new manager. Buttons collected in one manager get mnemonics only
        // from that manager's setMnemonics.
        return new ButtonMnemonicManager();
    }
}
