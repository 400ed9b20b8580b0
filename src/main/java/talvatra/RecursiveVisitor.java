/*
 * Visitor that goes down into submenus by letting each submenu's structure accept the same
 * visitor.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public abstract class RecursiveVisitor extends MenuItemVisitor {
	protected RecursiveVisitor() {
		// hide
	}

	@Override
	public void visitSubMenu(@NotNull MenuStructure2 menu) {
		menu.accept(this);
	}
}
