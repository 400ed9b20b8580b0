package talvatra;

import java.util.List;

import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;

/**
 * Told by a {@link TreeDropTarget} about a drag over its tree and the drop that ends it. A drop
 * location is -1 (before the target row), 0 (into the target, which must be a branch) or 1 (after
 * the target row).
 */
interface DragListener {
    /**
     * Whether the row is a structural end-of-list row: a drop there always goes before it.
     */
    boolean isPlaceholder(@NotNull TreePath path);

    /**
     * Whether the row dragged within the tree may be dropped at the target.
     */
    boolean canDrop(@NotNull TreePath source, @NotNull TreePath target, int location);

    /**
     * A row of the tree was dropped at the target.
     */
    void dropAt(@NotNull TreePath source, @NotNull TreePath target, int location);

    /**
     * Items dragged from outside the tree were dropped at the target.
     */
    void dropItems(@NotNull List items, @NotNull TreePath target, int location);

    void onStart();

    void onEnd();
}
