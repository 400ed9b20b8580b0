/*
 * Visitor that flattens each direct sub menu, which makes MenuStructure2.flatten recurse through
 * the whole tree.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class SubMenuExpander extends MenuItemVisitor {
	final MenuStructure2 target;

	SubMenuExpander(MenuStructure2 target) {
		this.target = target;
	}


	@Override
	public void visitSubMenu(@NotNull MenuStructure2 subMenu) {
		subMenu.flatten();
	}
}
