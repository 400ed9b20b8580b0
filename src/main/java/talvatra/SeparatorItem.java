/*
 * Separator node. It has a fixed label, calls visitSeparator, and holds no state, so its write and
 * read do nothing.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class SeparatorItem implements MenuItem2 {
	public static SeparatorItem create() {
		return new SeparatorItem();
	}

	public SeparatorItem() {
	}

	public String getLabel(@NotNull LabelProvider labelContext) {
		return "----";
	}

	/**
	 * Dispatches to visitSeparator, which ItemCollector2 does not override, so removed separators
	 * are dropped.
	 */
	public void accept(@NotNull MenuItemVisitor visitor) {
		visitor.visitSeparator();
	}

	public String toString() {
		return "separator";
	}

	public void write(@NotNull SettingsWriter ctx) {
	}

	public void read(@NotNull Reader ctx) {
	}
}
