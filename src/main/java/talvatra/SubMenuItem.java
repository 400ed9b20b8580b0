/*
 * Node that wraps a nested MenuStructure2. It takes its label from the submenu name and saves and
 * restores that submenu under the key "subMenu".
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class SubMenuItem implements MenuItem2 {
	private MenuStructure2 subMenu;

	/**
	 * Leaves subMenu null until read fills it. getLabel and toString dereference it before then.
	 */
	public SubMenuItem() {
	}

	public SubMenuItem(MenuStructure2 submenu) {
		subMenu = submenu;
	}

	public String getLabel(@NotNull LabelProvider labelContext) {
		return subMenu.getName();
	}

	@Override
	public void accept(@NotNull MenuItemVisitor visitor) {
		// Hands the inner structure to the visitor, not this item.
		visitor.visitSubMenu(subMenu);
	}

	@Override
	public String toString() {
		return "menu " + subMenu.getName();
	}

	public MenuStructure2 getSubMenu() {
		return subMenu;
	}

	public void write(@NotNull SettingsWriter ctx) {
		ctx.write("subMenu", subMenu);
	}

	public void read(@NotNull Reader ctx) {
		subMenu = (MenuStructure2) ctx.read("subMenu", (Copyable) null);
		if (null == subMenu) {
			// A missing or null entry is rejected rather than leaving a submenu-less node.
			throw new ReadException("subMenu expected");
		}
	}
}
