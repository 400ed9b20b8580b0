package com.miratra.openapi.gui.table;

import javax.swing.Icon;

/**
 * A column of a plug-in's table: its title, the text and icon of a row and the order of rows.
 */
public interface ITableColumn<T> {
    String getColumnName();

    boolean isRightAligned();

    String getText(T row);

    /**
     * Null for no icon.
     */
    Icon getIcon(T row);

    int compare(T row1, T row2);
}
