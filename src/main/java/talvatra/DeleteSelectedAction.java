/*
 * Inserts a new separator item at the tree's current selection, or at the top-level placeholder
 * position when nothing is selected.
 */
package talvatra;

import javax.swing.tree.TreePath;

class DeleteSelectedAction extends Task {
	final MenuEditor owner;

	DeleteSelectedAction(MenuEditor w) {
		owner = w;
	}

	@Override
	public void run() {
		TreePath selPath = owner.tree.getSelectionPath();
		owner.treeModel.insertSeparator(selPath, owner.tree);
	}
}
