package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Runs a task when an item of a view is double-clicked with the left mouse button.
 */
final class DoubleClickHandler extends MouseAdapter {
    private final ClickableView view;
    private final Task action;

    DoubleClickHandler(ClickableView view, Task action) {
        this.view = view;
        this.action = action;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && view.isItemAt(e.getPoint())
                && action.isEnabled()) {
            action.run();
        }
    }
}
