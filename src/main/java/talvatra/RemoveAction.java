/*
 * Tree action that returns selected menu items to the available list. isApplicable delegates to
 * canRemove, which needs a non-empty selection without the placeholder. performOn hands the
 * selected paths to MenuEditor.applySelection.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;

class RemoveAction extends SelectionAction {
	final MenuEditor editor;

	RemoveAction(MenuEditor editor, SelectionRequest src) {
		super(src);
		this.editor = editor;
	}


	/// Action Overrides

	protected boolean canRemove(@NotNull SelectionRequest src) {
		List selectedItems = src.getSelectedPaths();
		if (selectedItems.isEmpty()) {
			return false;
		}
		for (Iterator I = selectedItems.iterator(); I.hasNext();) {
			TreePath path = (TreePath)I.next();
			// The placeholder row stands for the end of a menu rather than an item, so any
			// selection that includes it disables removal.
			if (path.getLastPathComponent() == MenuItem2.PLACEHOLDER) {
				return false;
			}
		}
		return true;
	}

	protected void removeSelected(@NotNull SelectionRequest src) {
		List paths = src.getSelectedPaths();
		editor.applySelection(paths);
	}

	@Override
	protected void performOn(Object request) {
		removeSelected((SelectionRequest)request);
	}

	@Override
	protected boolean isApplicable(Object request) {
		return canRemove((SelectionRequest)request);
	}
}
