package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * Selects the row under the mouse when a popup trigger hits a row that is not selected yet, so the
 * menu editor's popup commands work on the row that was clicked.
 */
final class TreeMouseListener extends MouseAdapter {
    final MenuEditor owner;

    TreeMouseListener(MenuEditor owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        selectRow(e);
    }

    public void mouseReleased(MouseEvent e) {
        selectRow(e);
    }

    private void selectRow(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        TreePath path = owner.tree.getPathForLocation(e.getX(), e.getY());
        if (path != null && !owner.tree.isPathSelected(path)) {
            owner.tree.setSelectionPath(path);
        }
    }
}
