package talvatra;

import java.awt.Rectangle;

import javax.swing.JTable;

/**
 * The visible part of a table, kept while its rows are replaced and brought back afterwards.
 */
final class ScrollState {
    private final JTable table;
    private Rectangle visible;

    private ScrollState(JTable table) {
        this.table = table;
    }

    public static ScrollState of(JTable table) {
        return new ScrollState(table);
    }

    public void save() {
        visible = table.getVisibleRect();
    }

    public void restore() {
        if (visible != null) {
            table.scrollRectToVisible(visible);
        }
    }
}
