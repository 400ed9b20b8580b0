/*
 * Swing tree model over a menu held as nested SubMenuItem nodes, with a synthetic root wrapping
 * the top-level menu. Each submenu reports one child beyond its real items, for the placeholder
 * row. Public edit methods change the MenuStructure2 lists directly and fire the matching insert
 * or remove events. Many of them then select and scroll to the result in the given TreeView.
 * Inserts are placed at the index of a reference item, found through indexOfItem. Removing a
 * submenu lifts its children into the parent menu, while removed actions are gathered into a
 * caller's collection.
 */
package talvatra;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;

final class MenuTreeModel extends AbstractTreeModel {
	/**
	 * Null until setMenu is called. getMenu dereferences it without a check.
	 */
	private MenuItem2 root;

	public MenuTreeModel() {
	}

	public Object getRoot() {
		return root;
	}

	public Object getChild(Object parent, int index) {
		if (parent instanceof SubMenuItem) {
			return ((SubMenuItem) parent).getSubMenu().getItem(index);
		}
		throw new ConsistencyException("unsupported parent " + Describer.describe(parent));
	}

	public int getChildCount(Object parent) {
		if (!(parent instanceof SubMenuItem)) {
			return 0;
		}
		// Example: a submenu with 3 items reports 4 children, the last row being the placeholder.
		return ((SubMenuItem) parent).getSubMenu().itemCount() + 1; // 1 for PLACEHOLDER
	}

	public boolean isLeaf(Object node) {
		return !(node instanceof SubMenuItem);
	}

	public int getIndexOfChild(Object parent, Object child) {
		if (parent instanceof SubMenuItem && child instanceof MenuItem2) {
			return ((SubMenuItem) parent).getSubMenu().indexOfItem((MenuItem2) child);
		}
		// Any parent that is not a submenu, or any child that is not a MenuItem2, is reported as
		// not found.
		return -1;
	}

	public MenuStructure2 getMenu() {
		return ((SubMenuItem) getRoot()).getSubMenu();
	}

	public void setMenu(MenuStructure2 menu) {
		// A new root object is created on every call, and the structure-changed event is fired for
		// the whole tree.
		root = new SubMenuItem(menu);
		fireStructureChanged(new TreePath(root));
	}

	public void insertAction(@NotNull ActionModel action, TreePath where, @NotNull TreeView view) {
		TreePath parent;
		MenuItem2 previous;
		// With no selection, the new item goes into the top-level menu at the placeholder's
		// position.
		if (null != where) {
			parent = where.getParentPath();
			previous = (MenuItem2) where.getLastPathComponent();
		} else {
			parent = new TreePath(root);
			previous = MenuItem2.PLACEHOLDER;
		}

		// insertAfter adds the new item at the index that previous currently holds.
		TreePath inserted = insertAfter(new ActionItem(action), previous, parent);
		// ensureVisible may hand back a different path, and the returned one is the path that gets
		// selected.
		inserted = TreeHelper.ensureVisible(inserted, view);
		selectPath(inserted, view);
	}

	public void insertNamedItem(@NotNull String name, TreePath where, @NotNull TreeView view) {
		TreePath parent;
		MenuItem2 previous;
		if (null != where) {
			parent = where.getParentPath();
			previous = (MenuItem2) where.getLastPathComponent();
		} else {
			parent = new TreePath(root);
			previous = MenuItem2.PLACEHOLDER;
		}

		SubMenuItem subMenuItem = new SubMenuItem(new MenuStructure2(name));
		TreePath inserted = insertAfter(subMenuItem, previous, parent);
		// The new submenu is expanded so its placeholder row is shown at once.
		view.expandPath(inserted);
		inserted = TreeHelper.ensureVisible(inserted, view);
		selectPath(inserted, view);
	}

	public void insertSeparator(TreePath where, @NotNull TreeView view) {
		TreePath parent;
		MenuItem2 previous;
		if (null != where) {
			parent = where.getParentPath();
			previous = (MenuItem2) where.getLastPathComponent();
		} else {
			parent = new TreePath(root);
			previous = MenuItem2.PLACEHOLDER;
		}

		SeparatorItem sep = new SeparatorItem();
		TreePath inserted = insertAfter(sep, previous, parent);
		inserted = TreeHelper.ensureVisible(inserted, view);
		selectPath(inserted, view);
	}

	/**
	 * Paths are handled deepest first, so selected children inside a selected submenu are removed
	 * before that submenu is flattened into its parent.
	 */
	public void removeItems(@NotNull List paths, @NotNull Collection values, @NotNull TreeView view) {
		Assert.check(paths.size() > 0);
		List sorted = sortByDepth(paths);
		for (Iterator iterator = sorted.iterator(); iterator.hasNext(); ) {
			TreePath item = (TreePath) iterator.next();
			removeRecursively(item, values, view);
		}
	}

	public void insertItems(@NotNull List actions, @NotNull TreePath path, int location, @NotNull TreeView view) {
		Assert.check(actions.size() > 0);
		// location -1 inserts before the target, 0 appends inside a target submenu, and 1 inserts
		// after the target.
		Assert.check(MathUtils.isInRange(-1L, location, 1L));
		MenuItem2 target = (MenuItem2) path.getLastPathComponent();

		TreePath parentPath;
		MenuStructure2 parentMenu;
		int index;
		if (location == 0) {
			Assert.check(target instanceof SubMenuItem);
			parentPath = path;
			parentMenu = ((SubMenuItem) target).getSubMenu();
			// Appending uses itemCount, so the new items go after the real items.
			index = parentMenu.itemCount();
		} else {
			parentPath = path.getParentPath();
			Assert.requireNonNull(parentPath);
			parentMenu = ((SubMenuItem) parentPath.getLastPathComponent()).getSubMenu();
			index = parentMenu.indexOfItem(target);
			if (location > 0) {
				Assert.check(target != MenuItem2.PLACEHOLDER);
				// Example: a target at index 2 with location 1 puts the first new item at index 3.
				// Placing an item after the placeholder is rejected.
				index++;
			}
		}

		List items = new ArrayList(actions.size());
		for (Iterator iterator = actions.iterator(); iterator.hasNext(); ) {
			ActionModel action = (ActionModel) iterator.next();
			items.add(new ActionItem(action));
		}
		MenuItem2[] inserted = addChildren(items, parentPath, parentMenu, index);
		selectInserted(inserted, parentPath, view);
	}

	/**
	 * Uses the same -1/0/1 location rule as insertItems. The expanded state is read before removal
	 * because the source path leaves the tree after that.
	 */
	public void moveItem(@NotNull TreePath source, @NotNull TreePath target, int location, @NotNull TreeView view) {
		Assert.check(MathUtils.isInRange(-1L, location, 1L));
		boolean wasExpanded = view.isExpanded(source);
		// The source is removed before the target index is looked up, so that index reflects the
		// menu after the removal.
		MenuItem2 item = removeNode(source);
		TreePath inserted = insertAt(item, target, location);
		if (wasExpanded) {
			view.expandPath(inserted);
		}

		selectPath(inserted, view);
	}

	/**
	 * Inserts the items one after another from index, so they keep their order. Example: start
	 * index 4 with three items gives indices 4, 5 and 6 in a single nodes-inserted event.
	 */
	private MenuItem2[] addChildren(List items, TreePath parentPath, MenuStructure2 parentMenu, int index) {
		int[] indices = new int[items.size()];
		MenuItem2[] newChildren = new MenuItem2[items.size()];
		int i = 0;
		for (Iterator iterator = items.iterator(); iterator.hasNext(); i++) {
			MenuItem2 newItem = (MenuItem2) iterator.next();
			parentMenu.addItem(index, newItem);
			indices[i] = index;
			newChildren[i] = newItem;
			index++;
		}
		fireNodesInserted(new TreeModelEvent(this, parentPath, indices, newChildren));
		return newChildren;
	}

	/**
	 * Removes the node at path and adds any actions it yields to values. If the node is a submenu,
	 * its direct children are re-inserted at the removed node's old index, keeping their order.
	 */
	private void removeRecursively(@NotNull TreePath path, @NotNull Collection values, @NotNull TreeView view) {
		TreePath parentPath = (TreePath) Assert.requireNonNull(path.getParentPath());
		MenuStructure2 parentMenu = ((SubMenuItem) parentPath.getLastPathComponent()).getSubMenu();
		int childIndex = parentMenu.indexOfItem((MenuItem2) path.getLastPathComponent());
		// The index is taken before removal because afterwards the item is no longer in
		// parentMenu.
		Assert.check(childIndex >= 0);
		MenuItem2 node = removeNode(path);

		List items = new ArrayList();
		new ItemCollector2(this, values, items).visit(node);
		if (items.size() > 0) {
			addChildren(items, parentPath, parentMenu, childIndex);
		}
	}

	private List sortByDepth(List paths) {
		List sorted = new ArrayList(paths);
		Collections.sort(sorted, new DepthComparator(this));
		return sorted;
	}

	private MenuItem2 removeNode(@NotNull TreePath path) {
		TreePath parent = (TreePath) Assert.requireNonNull(path.getParentPath());
		MenuItem2 item = (MenuItem2) path.getLastPathComponent();
		// The placeholder row cannot be removed.
		Assert.check(item != MenuItem2.PLACEHOLDER);
		MenuStructure2 menu = ((SubMenuItem) parent.getLastPathComponent()).getSubMenu();
		// removeItem returns the index the item had, which the removal event needs.
		int index = menu.removeItem(item);
		fireNodesRemoved(new TreeModelEvent(this, parent, new int[]{index}, new Object[]{item}));
		return item;
	}

	private TreePath insertAfter(MenuItem2 item, MenuItem2 previous, TreePath parent) {
		MenuStructure2 menu = ((SubMenuItem) parent.getLastPathComponent()).getSubMenu();
		int index = menu.indexOfItem(previous);
		// Fails if previous is not found in the parent menu.
		Assert.check(index >= 0);
		menu.addItem(index, item);
		fireNodesInserted(new TreeModelEvent(this, parent, new int[]{index}, new Object[]{item}));
		return parent.pathByAddingChild(item);
	}

	private TreePath insertAt(@NotNull MenuItem2 item, @NotNull TreePath target, int location) {
		Assert.check(MathUtils.isInRange(-1L, location, 1L));
		MenuItem2 targetItem = (MenuItem2) target.getLastPathComponent();
		if (location == 0) {
			Assert.check(targetItem instanceof SubMenuItem);
			MenuStructure2 subMenu = ((SubMenuItem) targetItem).getSubMenu();
			int index = subMenu.itemCount();
			subMenu.addItem(index, item);
			fireNodesInserted(new TreeModelEvent(this, target, new int[]{index}, new Object[]{item}));
			return target.pathByAddingChild(item);
		}

		TreePath parent = (TreePath) Assert.requireNonNull(target.getParentPath());
		MenuStructure2 menu = ((SubMenuItem) parent.getLastPathComponent()).getSubMenu();
		int index = menu.indexOfItem(targetItem);
		Assert.check(index >= 0);
		if (location > 0) {
			Assert.check(targetItem != MenuItem2.PLACEHOLDER);
			index++;
		}
		menu.addItem(index, item);

		fireNodesInserted(new TreeModelEvent(this, parent, new int[]{index}, new Object[]{item}));
		return parent.pathByAddingChild(item);
	}

	private void selectPath(TreePath path, TreeView view) {
		view.scrollPathToVisible(path);
		view.setSelectionPath(path);
		view.requestFocusInWindow();
	}

	private void selectInserted(MenuItem2[] children, TreePath parent, TreeView tree) {
		Assert.check(null != children && children.length > 0);

		// The parent is expanded first so the new child rows have bounds to measure.
		tree.expandPath(parent);
		TreePath[] paths = new TreePath[children.length];
		int i = 0;
		Rectangle bounds = null;
		for (int k = 0; k < children.length; k++) {
			MenuItem2 child = children[k];
			TreePath path = parent.pathByAddingChild(child);
			Rectangle compBounds = tree.getPathBounds(path);
			if (null != bounds) {
				// Adding both corners grows bounds into the union of all the new rows.
				bounds.add(compBounds.x, compBounds.y);
				bounds.add(compBounds.x + compBounds.width, compBounds.y + compBounds.height);
			} else {
				bounds = compBounds;
			}
			paths[i++] = path;
		}
		if (null != bounds) {
			Rectangle visible = tree.getVisibleRect();
			// The scroll target is clipped to the viewport size, so a tall selection scrolls to
			// show its top part rather than its end.
			bounds.width = Math.min(visible.width, bounds.width);
			bounds.height = Math.min(visible.height, bounds.height);
			tree.scrollRectToVisible(bounds);
		}

		tree.setSelectionPaths(paths);
		tree.requestFocusInWindow();
	}
}
