/*
 * Asks the user for a submenu name and, unless the dialog returns null, inserts a new empty
 * submenu with that name at the selected tree position.
 */
package talvatra;

import javax.swing.tree.TreePath;

class InsertNamedAction extends Task {
	final MenuEditor owner;

	InsertNamedAction(MenuEditor w) {
		owner = w;
	}

	@Override
	public void run() {
		String name = SubMenuNameDialog.show(owner.actions);
		if (null == name) {
			return;
		}
		TreePath selPath = owner.tree.getSelectionPath();
		owner.treeModel.insertNamedItem(name, selPath, owner.tree);
	}
}
