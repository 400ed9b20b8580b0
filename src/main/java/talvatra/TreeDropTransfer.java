/*
 * Lets a JTree drag its selected path and accept drops of item lists through Swing's
 * TransferHandler. On export, the single selected TreePath is wrapped in a TransferData. On
 * import, the items flavor is read, the TreeDropCheck vets the target node, and the DropListener
 * decides. Node drags and other item lists are told apart by the type of the first item.
 * importData repeats canImport before calling the listener's drop methods.
 */
package talvatra;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * The drag and drop of a repository browser's tree: a node of the tree is dragged as its path,
 * and drops of tree nodes and of file table items are passed to the drop listener.
 */
final class TreeDropTransfer extends TreeTransferHandler {
    private final DropListener listener;
    private final TreeDropCheck check;

    TreeDropTransfer(DropListener listener, TreeDropCheck check) {
        this.listener = listener;
        this.check = check;
    }

    public int getSourceActions(JComponent component) {
        return COPY_OR_MOVE;
    }

    protected Transferable createTransferable(JComponent component) {
        TreePath path = ((JTree) component).getSelectionPath();
        // With no selection there is nothing to export, so no drag starts.
        return path != null ? new TransferData(Collections.singletonList(path), Collections.EMPTY_MAP) : null;
    }

    public boolean canImport(TransferSupport support) {
        if (!support.isDrop() || !support.isDataFlavorSupported(TransferData.ITEMS_FLAVOR)) {
            return false;
        }
        // The path is null when the pointer is not over a row, which rejects the drop.
        TreePath target = ((JTree.DropLocation) support.getDropLocation()).getPath();
        List items = itemsOf(support);
        if (target == null || items == null || items.isEmpty() || !check.canDrop(target)) {
            return false;
        }
        // Any action other than COPY, such as MOVE, reaches the listener as copy=false.
        boolean copy = support.getDropAction() == COPY;
        // Only the first item is checked: if it is a TreePath, that single node is the dragged
        // thing; otherwise the whole list goes to the listener.
        return items.get(0) instanceof TreePath
                ? listener.canDropOnto((TreePath) items.get(0), target, copy)
                : listener.canDropListOnto(items, target, copy);
    }

    public boolean importData(TransferSupport support) {
        // Running the checks again means items is known to be non-null and non-empty below.
        if (!canImport(support)) {
            return false;
        }
        TreePath target = ((JTree.DropLocation) support.getDropLocation()).getPath();
        List items = itemsOf(support);
        boolean copy = support.getDropAction() == COPY;
        if (items.get(0) instanceof TreePath) {
            listener.dropOnto((TreePath) items.get(0), target, copy, support.getDropLocation().getDropPoint());
        } else {
            listener.dropListOnto(items, target, copy, support.getDropLocation().getDropPoint());
        }
        return true;
    }

    /**
     * Either failure yields null, which canImport treats as nothing to drop.
     */
    private static List itemsOf(TransferSupport support) {
        try {
            return (List) support.getTransferable().getTransferData(TransferData.ITEMS_FLAVOR);
        } catch (UnsupportedFlavorException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }
}
