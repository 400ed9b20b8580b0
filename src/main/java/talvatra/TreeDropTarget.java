package talvatra;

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

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Accepts drops on a tree: rows of the tree itself (moved) and items dragged from elsewhere in the
 * program (inserted), both reported to a {@link DragListener} with the target row and location.
 */
final class TreeDropTarget extends DropTargetAdapter {
    private final JTree tree;
    private final DragListener listener;

    private TreeDropTarget(JTree tree, DragListener listener) {
        this.tree = tree;
        this.listener = listener;
    }

    static void install(JTree tree, DragListener listener) {
        new DropTarget(tree, DnDConstants.ACTION_COPY_OR_MOVE, new TreeDropTarget(tree, listener), true);
    }

    public void dragEnter(DropTargetDragEvent event) {
        listener.onStart();
        dragOver(event);
    }

    public void dragOver(DropTargetDragEvent event) {
        if (accepts(event.getTransferable(), event.getLocation())) {
            event.acceptDrag(DnDConstants.ACTION_MOVE);
        } else {
            event.rejectDrag();
        }
    }

    public void dragExit(DropTargetEvent event) {
        listener.onEnd();
    }

    public void drop(DropTargetDropEvent event) {
        try {
            Point point = event.getLocation();
            List items = itemsOf(event.getTransferable());
            TreePath target = targetAt(point);
            if (items == null || items.isEmpty() || target == null || !accepts(event.getTransferable(), point)) {
                event.rejectDrop();
                return;
            }
            event.acceptDrop(DnDConstants.ACTION_MOVE);
            int location = locationAt(target, point);
            if (items.get(0) instanceof TreePath) {
                listener.dropAt((TreePath) items.get(0), target, location);
            } else {
                listener.dropItems(items, target, location);
            }
            event.dropComplete(true);
        } finally {
            listener.onEnd();
        }
    }

    private boolean accepts(Transferable transferable, Point point) {
        List items = itemsOf(transferable);
        TreePath target = targetAt(point);
        if (items == null || items.isEmpty() || target == null) {
            return false;
        }
        if (!(items.get(0) instanceof TreePath)) {
            return true;
        }
        TreePath source = (TreePath) items.get(0);
        // A row cannot go into or next to itself or below its own descendants.
        return !source.isDescendant(target) && listener.canDrop(source, target, locationAt(target, point));
    }

    private static List itemsOf(Transferable transferable) {
        if (!transferable.isDataFlavorSupported(TransferData.ITEMS_FLAVOR)) {
            return null;
        }
        try {
            return (List) transferable.getTransferData(TransferData.ITEMS_FLAVOR);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The row under the point, or the last row when the point lies below all rows.
     */
    private TreePath targetAt(Point point) {
        int row = tree.getClosestRowForLocation(point.x, point.y);
        return row < 0 ? null : tree.getPathForRow(row);
    }

    /**
     * Before the row in its upper part, after it in its lower part, and into it in the middle
     * third when the row is a branch. A placeholder row is always dropped before.
     */
    private int locationAt(TreePath target, Point point) {
        if (listener.isPlaceholder(target)) {
            return -1;
        }
        Rectangle bounds = tree.getPathBounds(target);
        if (bounds == null) {
            return -1;
        }
        int offset = point.y - bounds.y;
        if (!tree.getModel().isLeaf(target.getLastPathComponent())
            && offset >= bounds.height / 3 && offset < bounds.height * 2 / 3) {
            return 0;
        }
        return offset < bounds.height / 2 ? -1 : 1;
    }
}
