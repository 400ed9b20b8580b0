/*
 * Takes the one selected NamedAction, inserts its action into the menu tree at the tree's
 * selection, and removes the entry from the available-actions list.
 */
package talvatra;

import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;

class RemoveItemAction extends TableAction {
	final MenuEditor owner;

	RemoveItemAction(MenuEditor w, Selection3 t) {
		super(t);
		owner = w;
	}

	protected boolean canRemove(@NotNull Selection3 ctx) {
		// Enabled only when the base checks pass and exactly one item is selected.
		return super.isAllowed(ctx) && ctx.getSelectedItems().size() == 1;
	}

	protected void removeItem(@NotNull Selection3 ctx) {
		NamedAction namedAction = (NamedAction) ctx.getSelectedItem();
		TreePath path = owner.tree.getSelectionPath();
		// The insert comes before the list removal, so a failed insert leaves the available list
		// unchanged.
		owner.treeModel.insertAction(namedAction.getAction(), path, owner.tree);
		owner.availableList.getItems().remove(namedAction);
	}

	@Override
	protected void perform(Object ctx) {
		removeItem((Selection3) ctx);
	}

	@Override
	protected boolean isAllowed(Object ctx) {
		return canRemove((Selection3) ctx);
	}
}
