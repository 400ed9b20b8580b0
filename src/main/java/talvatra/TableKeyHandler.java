/*
 * Builds a key listener for some other component that moves a table's single selected row with Up,
 * Down, Page Up and Page Down. It then scrolls the row into view and consumes the key.
 */
package talvatra;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;

/**
 * Lets the arrow and page keys typed in a search field move the selection of a table.
 */
final class TableKeyHandler {
    private TableKeyHandler() {
    }

    public static KeyListener create(final JTable table) {
        return new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int rows = table.getRowCount();
                if (rows == 0) {
                    return;
                }
                int row = table.getSelectedRow();
                // A page is the number of whole rows that fit in the visible area, never less than
                // 1; e.g. a 200-pixel view with 16-pixel rows gives 12.
                int page = Math.max(1, table.getVisibleRect().height / Math.max(1, table.getRowHeight()));
                int target;
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_DOWN: target = row + 1; break;
                    case KeyEvent.VK_UP: target = row - 1; break;
                    case KeyEvent.VK_PAGE_DOWN: target = row + page; break;
                    case KeyEvent.VK_PAGE_UP: target = row - page; break;
                    default: return;
                }
                // Clamping keeps the target within 0..rows-1. With no selection, row is -1, so
                // Down picks row 0 and Up is clamped to row 0 as well.
                target = Math.max(0, Math.min(rows - 1, target));
                table.setRowSelectionInterval(target, target);
                table.scrollRectToVisible(table.getCellRect(target, 0, true));
                e.consume();
            }
        };
    }
}
