/*
 * Base for double dispatch over menu items. visit records the item being visited, asks it to call
 * back the matching visitX method, and clears the record afterwards. Each hook does nothing by
 * default.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public abstract class MenuItemVisitor {
	private MenuItem2 current;

	protected MenuItemVisitor() {
		// hide
	}

	/**
	 * Only valid while visit is running, because current is null at any other time and
	 * requireNonNull then fails.
	 */
	@NotNull
	MenuItem2 getItem() {
		return (MenuItem2) Assert.requireNonNull(current);
	}

	protected void visitSeparator() {
		// default implementation
	}

	protected void visitAction(@NotNull ActionModel action) {
		// default implementation
	}

	protected void visitSubMenu(@NotNull MenuStructure2 menu) {
		// default implementation
	}

	protected void visitLabel(@NotNull String label) {
		// default implementation
	}

	void visit(@NotNull MenuItem2 item) {
		current = item;
		try {
			item.accept(this);
		} finally {
			// The finally block clears current even when a visitor method throws, so a stale item
			// is never returned later.
			current = null;
		}
	}

}
