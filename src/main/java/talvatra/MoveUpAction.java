/*
 * Tree action that moves the selected menu item. It takes the target path from TreePaths.adjacent
 * over the editor's tree.
 */
package talvatra;

import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

class MoveUpAction extends PathMoveAction {
	final MenuEditor editor;

	MoveUpAction(MenuEditor editor, String label, KeyStroke accelerator) {
		super(editor, label, accelerator);
		this.editor = editor;
	}


	/// Utility Overrides

	@Override
	protected TreePath findTarget(TreePath src) {
		return TreePaths.adjacent(src, editor.tree);
	}
}
