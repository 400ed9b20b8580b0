package talvatra;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Prepares components for the program's own drag and drop.
 */
final class TableSupport {
    private TableSupport() {
    }

    /**
     * Turns off Swing's built-in drag of table cells, which would compete with the table's drag
     * source.
     */
    public static void install(JTable table) {
        table.setDragEnabled(false);
    }

    /**
     * Lets the component scroll while something is dragged across its edge.
     */
    public static void install(JComponent component) {
        component.setAutoscrolls(true);
    }
}
