/*
 * Installs a formatter as a view's renderer: as a JTable's default renderer for Object cells, or
 * as a JList's cell renderer, when the formatter implements the matching interface.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Makes a table or list draw its rows with the given formatter.
 */
final class FormatterBinder {
    private FormatterBinder() {
    }

    public static void bind(JComponent view, Object formatter) {
        // Any other pairing of view and formatter leaves the view unchanged, without an error.
        if (view instanceof JTable && formatter instanceof TableCellRenderer) {
            ((JTable) view).setDefaultRenderer(Object.class, (TableCellRenderer) formatter);
        } else if (view instanceof JList && formatter instanceof ListCellRenderer) {
            ((JList) view).setCellRenderer((ListCellRenderer) formatter);
        }
    }

    /**
     * Does the same as bind.
     */
    public static void install(JComponent view, Object formatter) {
        bind(view, formatter);
    }
}
