package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Gives a table the plain look and keeps its scroll position when its rows are reloaded: the
 * position is remembered at each click and brought back after every change of the rows.
 */
final class RowClickHandler {
    private RowClickHandler() {
    }

    public static void install(final JTable table, DefaultTableDecorator decorator, final ScrollState state) {
        decorator.apply(table);
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                state.save();
            }
        });
        table.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        state.restore();
                    }
                });
            }
        });
    }
}
