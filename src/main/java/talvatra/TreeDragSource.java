package talvatra;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.util.Collections;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Starts a drag of the tree row under the gesture; the dragged item is the row's TreePath, handed
 * to drop targets as the {@link TransferData} items.
 */
final class TreeDragSource implements DragGestureListener {
    private final JTree tree;
    private final TreeDragSourceHandler handler;

    private TreeDragSource(JTree tree, TreeDragSourceHandler handler) {
        this.tree = tree;
        this.handler = handler;
    }

    static void install(JTree tree, int actions, TreeDragSourceHandler handler) {
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(tree, actions,
            new TreeDragSource(tree, handler));
    }

    public void dragGestureRecognized(DragGestureEvent event) {
        TreePath path = tree.getPathForLocation(event.getDragOrigin().x, event.getDragOrigin().y);
        if (!handler.canDrag(path)) {
            return;
        }
        tree.setSelectionPath(path);
        DragUtils.startDrag(event, new TransferData(Collections.singletonList(path), Collections.emptyMap()), null);
    }
}
