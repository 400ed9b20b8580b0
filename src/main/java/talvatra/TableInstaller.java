package talvatra;

import java.util.List;

/**
 * Gives the table of an editable list the renderers of the list's columns.
 */
final class TableInstaller {
    private TableInstaller() {
    }

    static void install(ConnectionList list) {
        BaseTable table = list.getTable();
        List columns = list.getColumns();
        for (int i = 0; i < columns.size() && i < table.getColumnModel().getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setCellRenderer(((Row2) columns.get(i)).asRenderer());
        }
    }
}
