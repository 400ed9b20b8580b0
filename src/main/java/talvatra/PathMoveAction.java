/*
 * Base for keyboard actions that move the selected tree item before a target chosen by the
 * subclass. isApplicable calls prepare, which stores the source and target in fields. performOn
 * then moves using those stored fields, so it depends on a prepare call on the same selection that
 * came before it. The constructor registers the action with the editor's selection model.
 */
package talvatra;

import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;

abstract class PathMoveAction extends SelectionAction {
	final MenuEditor owner;
	private TreePath source;
	private TreePath target;

	protected PathMoveAction(MenuEditor w, String name, KeyStroke accel) {
		super(w.selectionModel);
		owner = w;
		setLabel(name);
		setDescription("");
		setKeyStroke(accel);
		w.selectionModel.registerAction(this);
	}

	final protected boolean prepare(@NotNull SelectionRequest ctx) {
		source = ctx.getPath();
		if (null == source) {
			return false;
		}
		// The placeholder row is never movable.
		if (source.getLastPathComponent() == MenuItem2.PLACEHOLDER) {
			return false;
		}
		target = findTarget(source);
		// The action is applicable only when findTarget returns a path.
		return null != target;
	}

	final protected void moveToTarget(@NotNull SelectionRequest ctx) {
		// Location -1 places the source just before the target.
		owner.treeModel.moveItem(source, target, -1, owner.tree);
	}

	protected abstract TreePath findTarget(TreePath source);

	@Override
	protected void performOn(Object ctx) {
		moveToTarget((SelectionRequest) ctx);
	}

	@Override
	protected boolean isApplicable(Object ctx) {
		return prepare((SelectionRequest) ctx);
	}
}
