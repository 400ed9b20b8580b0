package talvatra;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the cells of the repository profiles table that no column renderer draws, with the
 * profile's URL as the tool tip of its row.
 */
final class ConnectionTableFormatter extends DefaultTableCellRenderer {
    final ConnectionPanel owner;
    private final ItemModel2 model;

    ConnectionTableFormatter(ConnectionPanel owner, ItemModel2 model) {
        this.owner = owner;
        this.model = model;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused,
                                                   int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, selected, focused, row, column);
        Object item = model.getItem(table.convertRowIndexToModel(row));
        RepositoryUrl url = item instanceof ConnectionProfile ? ((ConnectionProfile) item).getUrl() : null;
        setToolTipText(url != null ? url.getDisplayName() : null);
        return component;
    }
}
