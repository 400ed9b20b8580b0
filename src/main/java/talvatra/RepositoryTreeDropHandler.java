/*
 * Drag-and-drop support for the repository tree: it decides whether dragged nodes may land on a
 * target and turns a drop into a DropOperation. create returns null unless the operation context's
 * cache check passes, so callers must cope with having no handler. Each acceptance test resolves
 * tree paths to RepositoryNode values and allows a drop only within one root, found by walking
 * parent links. Both drop methods build SelectedTarget lists for performDrop, which turns the copy
 * flag into move flags.
 */
package talvatra;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RepositoryTreeDropHandler implements DragDataProvider, DropListener, TreeDropCheck {

  @NotNull
  private final BrowserSession context;

  @Nullable
  public static RepositoryTreeDropHandler create(BrowserSession delegate) {
    // When the cache check fails no handler is built and the caller receives null.
    if (!delegate.getOperationContext().getCache().check()) {
      return null;
    }

    return new RepositoryTreeDropHandler(delegate);
  }

  private RepositoryTreeDropHandler(@NotNull BrowserSession delegate) {
    context = delegate;
  }

  public boolean canDrop(@NotNull TreePath target) {
    RepositoryNode node = getNode(target);
    // A path qualifies only when it resolves to a RepositoryNode with a parent, so a root node is
    // refused.
    return node != null && node.getParent() != null;
  }

  public int getCount() {
    return 0;
  }

  /**
   * Checks only that every item is a DragItem. The transferable map is not written, and an empty
   * list returns true.
   */
  public boolean populateData(List items, Map transferable) {
    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
      Object item = iterator.next();
      if (!(item instanceof DragItem)) {
        return false;
      }
    }

    return true;
  }

  /**
   * The copy flag is not used. Acceptance depends only on node types and on sharing a root.
   */
  public boolean canDropOnto(@NotNull TreePath src, @NotNull TreePath target, boolean copy) {
    Object component = src.getLastPathComponent();
    if (!(component instanceof TreePathNode)) {
      return false;
    }
    Object srcUserObject = ((TreePathNode) component).getValue();

    if (!(srcUserObject instanceof RepositoryNode)) {
      return false;
    }

    RepositoryNode targetNode = getNode(target);
    if (targetNode == null) {
      return false;
    }

    // getNode(src) cannot be null here, because the checks above found a RepositoryNode in the
    // same last path component.
    RepositoryNode srcRoot = getRootNode((RepositoryNode) Assert.notNull(getNode(src)));
    RepositoryNode targetRoot = getRootNode(targetNode);
    // Roots are compared by identity. Example: two nodes under the same root node pass, while
    // nodes from two separately loaded roots fail.
    return targetRoot == srcRoot;
  }

  public boolean canDropListOnto(@NotNull List targetNodes, @NotNull TreePath target, boolean copy) {
    RepositoryNode node = getNode(target);
    if (node == null) {
      return false;
    }

    RepositoryNode targetRoot = getRootNode(node);

    // Any item that is not a DragItem rejects the whole list. An empty list reaches the end and
    // returns true.
    for (Iterator iterator = targetNodes.iterator(); iterator.hasNext();) {
      Object item = iterator.next();
      if (!(item instanceof DragItem)) {
        return false;
      }

      DragItem dragItem = (DragItem) item;
      if (dragItem.getNode() == node) { // cannot copy/move onto itself
        return false;
      }

      RepositoryNode srcRoot = getRootNode(dragItem.getNode());
      if (srcRoot != targetRoot) {
        return false;
      }
    }

    return true;
  }

  public void dropOnto(@NotNull TreePath src, @NotNull TreePath target, boolean copy, @NotNull Point location) {
    RepositoryNode srcNode = (RepositoryNode) Assert.notNull(getNode(src));
    // A single-path drop marks its entry with true. dropListOnto marks every list entry with
    // false.
    performDrop(Collections.singletonList(new SelectedTarget(srcNode.getPath(), true)), target, copy);
  }

  public void dropListOnto(@NotNull List targetNodes, @NotNull TreePath target, boolean copy,
                           @NotNull Point location) {
    List nodes = new ArrayList(targetNodes.size());
    for (Iterator iterator = targetNodes.iterator(); iterator.hasNext();) {
      Object item = iterator.next();
      // Each item must be a DragItem, the same condition that canDropListOnto tests.
      Assert.assertTrue(item instanceof DragItem);
      DragItem dragItem = (DragItem) item;
      nodes.add(new SelectedTarget(dragItem.getPath(), false));
    }

    performDrop(nodes, target, copy);
  }

  private void performDrop(List targets, TreePath target, boolean copy) {
    RepositoryNode targetNode = (RepositoryNode) Assert.notNull(getNode(target));
    ModelPath targetPath = targetNode.getPath();
    // move is the inverse of copy and is passed twice to DropOperation.execute.
    boolean move = !copy;

    DropOperation.execute(targets, targetPath, move, move, context.getOperationContext().getExecutor(), context);
  }

  private RepositoryNode getRootNode(RepositoryNode node) {
    // Recurses up parent links until a node has no parent. The depth equals the node's distance
    // from its root.
    RepositoryNode parent = node.getParent();
    if (parent == null) {
      return node;
    }

    return getRootNode(parent);
  }

  @Nullable
  private static RepositoryNode getNode(TreePath path) {
    // Returns null unless the last path component is a TreePathNode wrapping a RepositoryNode.
    Object component = path.getLastPathComponent();
    if (!(component instanceof TreePathNode)) {
      return null;
    }
    Object userObject = ((TreePathNode) component).getValue();
    if (!(userObject instanceof RepositoryNode)) {
      return null;
    }

    return (RepositoryNode) userObject;
  }
}
