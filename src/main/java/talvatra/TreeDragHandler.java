/*
 * Drag-and-drop callbacks for the menu tree. A drop of a tree path moves that item to the drop
 * position. A drop of items from the available list turns each NamedAction into its action,
 * inserts the actions, and then removes those entries from the list. The drag column is passed on
 * as the location value -1, 0 or 1.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;

class TreeDragHandler implements DragListener {
	final MenuEditor owner;

	TreeDragHandler(MenuEditor w) {
		owner = w;
	}

	@Override
	public boolean isPlaceholder(@NotNull TreePath treePath) {
		return treePath.getLastPathComponent() == MenuItem2.PLACEHOLDER;
	}

	@Override
	public boolean canDrop(@NotNull TreePath mouseLocation, @NotNull TreePath downLocation, int downColumn) {
		// Every drop position is accepted, and the model's own assertions check location and
		// placeholder rules.
		return true;
	}

	@Override
	public void dropAt(@NotNull TreePath mouseLocation, @NotNull TreePath downLocation, int downColumn) {
		// The dragged path is moved relative to the path under the pointer.
		owner.treeModel.moveItem(mouseLocation, downLocation, downColumn, owner.tree);
	}

	@Override
	public void dropItems(@NotNull List items, @NotNull TreePath mouseLocation, int downColumn) {
		owner.treeModel.insertItems(extractActions(items), mouseLocation, downColumn, owner.tree);
		// The list entries are removed only after the insert returns.
		owner.availableList.getItems().removeAll(items);
	}

	@Override
	public void onStart() {
		// nothing to do
	}

	@Override
	public void onEnd() {
		// nothing to do
	}

	private List extractActions(List items) {
		List actions = new ArrayList(items.size());
		for (Object item : items) {
			// Each dragged item must be a NamedAction, otherwise the assertion fails before
			// anything is inserted.
			Assert.check(item instanceof NamedAction);
			NamedAction namedAction = (NamedAction) item;
			actions.add(namedAction.action);
		}
		return actions;
	}
}
