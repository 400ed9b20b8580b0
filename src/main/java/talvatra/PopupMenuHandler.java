/*
 * Both press and release are routed to show, because platforms differ in which of the two reports
 * the popup trigger. A right click inside an existing multi-row selection keeps that selection, so
 * the menu acts on all of it.
 */
package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;

/**
 * Shows a context menu on the platform's popup gesture; over a table or tree the row under the
 * mouse is selected first unless it already is.
 */
final class PopupMenuHandler extends MouseAdapter {
    private final JPopupMenu menu;

    PopupMenuHandler(JPopupMenu menu) {
        this.menu = menu;
    }

    public JPopupMenu getMenu() {
        return menu;
    }

    public void mousePressed(MouseEvent e) {
        show(e);
    }

    public void mouseReleased(MouseEvent e) {
        show(e);
    }

    private void show(MouseEvent e) {
        // menu.show needs the component on screen to place the menu, so a hidden component gets
        // none.
        if (!e.isPopupTrigger() || !e.getComponent().isShowing()) {
            return;
        }
        if (e.getComponent() instanceof JTable) {
            JTable table = (JTable) e.getComponent();
            int row = table.rowAtPoint(e.getPoint());
            // A row of -1 means no row is under the point; the menu then opens with the selection
            // unchanged.
            if (row >= 0 && !table.isRowSelected(row)) {
                table.setRowSelectionInterval(row, row);
            }
        } else if (e.getComponent() instanceof JTree) {
            JTree tree = (JTree) e.getComponent();
            int row = tree.getRowForLocation(e.getX(), e.getY());
            if (row >= 0 && !tree.isRowSelected(row)) {
                tree.setSelectionRow(row);
            }
        }
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
