package com.miratra.openapi.gui.table;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComponent;

/**
 * A sortable table of rows that a plug-in fills; its columns were given when it was created.
 */
public interface SortedTable {
    void setSingleSelectionMode(boolean singleSelectionMode);

    List getRows();

    void setRows(List rows);

    List getSelection();

    void setSelection(List selection);

    /**
     * The table in a scroll pane; a null size keeps the pane's own preferred size.
     */
    JComponent createComponent(Dimension preferredSize);

    void addDoubleClickListener(ActionListener listener);
}
