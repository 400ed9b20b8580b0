/*
 * Visitor used during removal. Actions that reach visitAction are added to one collection, and the
 * direct children of a visited submenu are added in order to a second list so they can be placed
 * back into the tree.
 */
package talvatra;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class ItemCollector2 extends MenuItemVisitor {
	final Collection collected;
	final List pending;
	final MenuTreeModel owner;

	ItemCollector2(MenuTreeModel w, Collection values, List items) {
		owner = w;
		collected = values;
		pending = items;
	}

	@Override
	public void visitAction(@NotNull ActionModel action) {
		collected.add(action);
	}

	@Override
	public void visitSubMenu(@NotNull MenuStructure2 menu) {
		// Only the direct children are collected, with no recursion, so nested submenus stay
		// intact when they are put back.
		for (int i = 0, count = menu.itemCount(); i < count; i++) {
			pending.add(menu.getItem(i));
		}
	}
}
