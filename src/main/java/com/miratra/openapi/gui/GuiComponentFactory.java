package com.miratra.openapi.gui;

import java.awt.Container;
import java.util.List;

import com.miratra.openapi.gui.dialog.DialogDisplayer;
import com.miratra.openapi.gui.editor.FileEditor;
import com.miratra.openapi.gui.editor.TextFieldEditor;
import com.miratra.openapi.gui.table.SortedTable;

/**
 * The components the program offers plug-ins for their own pages and dialogs.
 */
public interface GuiComponentFactory {
    /**
     * A table with the given columns (ITableColumn).
     */
    SortedTable createTable(List columns, Container parentComponent);

    FileEditor createFileOpenEditor(String labelText, String dialogTitle, String defaultValue, DialogDisplayer displayer,
                                    Container parentComponent);

    TextFieldEditor createPasswordEditor(String labelText, Container parentComponent);

    TextFieldEditor createTextFieldEditor(String labelText, Container parentComponent);

    MnemonicManager createMnemonicManager();
}
