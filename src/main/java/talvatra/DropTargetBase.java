/*
 * Lets a table accept items dragged within the program and shows where they would land. The
 * constructor attaches an AWT DropTarget whose Listener forwards enter, over and action-change
 * events to dragOver, exit to dragExit and drop to drop. Each event reads the items in the
 * program's own flavor and asks the subclass's resolveTarget for a place. A null place rejects the
 * drag and hides the marker; otherwise the Marker frames the place's bounds. On drop, the
 * subclass's dropOn takes the items. The Marker is the one piece of shared state: it sits on the
 * window's layered pane only while a place is shown.
 */
package talvatra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;

/**
 * Lets a table receive items dragged inside the program. Subclasses tell where the dragged items
 * would go (or that they cannot go there) and take them on drop; meanwhile a marker shows the
 * place.
 */
abstract class DropTargetBase {
    private final BaseTable table;
    private final Marker marker = new Marker();

    protected DropTargetBase(@NotNull BaseTable table) {
        this.table = table;
        // The DropTarget constructor installs itself on the table, so the object need not be kept;
        // true makes it active at once.
        new DropTarget(table, DnDConstants.ACTION_COPY_OR_MOVE, new Listener(this), true);
    }

    /**
     * Where the items would be dropped at the location in table coordinates; null refuses them.
     */
    protected abstract DropTargetItem resolveTarget(List data, Point location, BaseTable table);

    protected abstract void dropOn(DropTargetItem target, List data);

    /**
     * The dragged items, or null when the drag does not come from this program.
     */
    private static List itemsOf(Transferable transferable) {
        // A foreign flavor or a failed read both give null, which dragOver and drop treat like a
        // refused place, so such a drag is rejected rather than failing.
        if (transferable == null || !transferable.isDataFlavorSupported(TransferData.ITEMS_FLAVOR)) {
            return null;
        }
        try {
            return (List) transferable.getTransferData(TransferData.ITEMS_FLAVOR);
        } catch (Exception e) {
            return null;
        }
    }

    void dragOver(DropTargetDragEvent event) {
        List data = itemsOf(event.getTransferable());
        // This runs on every pointer move and action change, so the marker follows the pointer.
        DropTargetItem target = data != null ? resolveTarget(data, event.getLocation(), table) : null;
        if (target == null) {
            marker.remove();
            event.rejectDrag();
            return;
        }
        marker.place(table, target.getBounds());
        // The user's current action, copy or move, is accepted unchanged.
        event.acceptDrag(event.getDropAction());
    }

    void drop(DropTargetDropEvent event) {
        // The marker goes first, so it vanishes even when the drop is refused.
        marker.remove();
        List data = itemsOf(event.getTransferable());
        // The place is resolved again at the final drop location instead of being kept from the
        // last dragOver.
        DropTargetItem target = data != null ? resolveTarget(data, event.getLocation(), table) : null;
        if (target == null) {
            event.rejectDrop();
            return;
        }
        // The drop is accepted before the items are used, and success is reported only after
        // dropOn returns.
        event.acceptDrop(event.getDropAction());
        dropOn(target, data);
        event.dropComplete(true);
    }

    void dragExit() {
        marker.remove();
    }

    /**
     * Passes the drag events to the drop target.
     */
    private static final class Listener extends DropTargetAdapter {
        private final DropTargetBase owner;

        Listener(DropTargetBase owner) {
            this.owner = owner;
        }

        @Override
        public void dragEnter(DropTargetDragEvent event) {
            owner.dragOver(event);
        }

        @Override
        public void dragOver(DropTargetDragEvent event) {
            owner.dragOver(event);
        }

        @Override
        public void dropActionChanged(DropTargetDragEvent event) {
            owner.dragOver(event);
        }

        @Override
        public void dragExit(DropTargetEvent event) {
            owner.dragExit();
        }

        public void drop(DropTargetDropEvent event) {
            owner.drop(event);
        }
    }

    /**
     * The drop marker: a frame in the selection colour on the drag layer of the table's window.
     */
    private static final class Marker extends JComponent {
        private JLayeredPane layer;

        /**
         * Screen bounds are converted into the layered pane's coordinates; a table outside any
         * window leaves the marker untouched.
         */
        void place(BaseTable table, Rectangle screenBounds) {
            JRootPane rootPane = SwingUtilities.getRootPane(table);
            if (rootPane == null) {
                return;
            }
            JLayeredPane target = rootPane.getLayeredPane();
            // The marker re-parents only when the layered pane changes, so repeated drag events
            // just move its bounds.
            if (layer != target) {
                remove();
                layer = target;
                layer.add(this, JLayeredPane.DRAG_LAYER);
            }
            Point location = screenBounds.getLocation();
            SwingUtilities.convertPointFromScreen(location, layer);
            setBounds(location.x, location.y, screenBounds.width, screenBounds.height);
            layer.repaint();
        }

        void remove() {
            if (layer != null) {
                layer.remove(this);
                layer.repaint();
                layer = null;
            }
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Blue is the fallback when the look and feel has no table selection colour.
            Color color = UIManager.getColor("Table.selectionBackground");
            g.setColor(color != null ? color : Color.BLUE);
            // The height is clamped at zero so empty bounds never give a negative rectangle.
            g.drawRect(0, 0, getWidth() - 1, Math.max(0, getHeight() - 1));
            // Bounds no taller than LINE_HEIGHT are filled, so a thin insertion line shows as a
            // solid bar rather than a hollow frame.
            if (getHeight() <= RectangleBase.LINE_HEIGHT) {
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        }
    }
}
