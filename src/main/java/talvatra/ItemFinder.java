/*
 * Visitor that records an action not in the excluded set. Each match overwrites found, so the last
 * qualifying action visited wins, and the result is null if none qualifies.
 */
package talvatra;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

final class ItemFinder extends RecursiveVisitor {
	ActionModel found;
	final Set excluded;
	final MenuStructure2 owner;

	ItemFinder(MenuStructure2 owner, Set excluded) {
		this.owner = owner;
		this.excluded = excluded;
	}


	/// MenuItemVisitor Implementation

	@Override
	public void visitAction(@NotNull ActionModel model) {
		if (!excluded.contains(model)) {
			found = model;
		}
	}

}
