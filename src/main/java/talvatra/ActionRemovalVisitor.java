/*
 * Walks a menu tree and removes from a shared list the NamedAction that owner.actionMap holds for
 * each action found. Afterwards the list holds only the entries whose actions were not in the
 * visited menu.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

class ActionRemovalVisitor extends RecursiveVisitor {
	final List removed;
	final MenuEditor owner;

	ActionRemovalVisitor(MenuEditor w, List list) {
		owner = w;
		removed = list;
	}

	@Override
	public void visitAction(@NotNull ActionModel action) {
		// Any action without an entry in actionMap fails requireNonNull instead of being skipped.
		NamedAction named = (NamedAction) Assert.requireNonNull(owner.actionMap.get(action));
		removed.remove(named);
	}
}
