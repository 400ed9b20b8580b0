/*
 * The placeholder node. It has no label, makes no visitor callback, and refuses to be written or
 * read.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class PlaceholderItem implements MenuItem2 {

	public String getLabel(@NotNull LabelProvider labelContext) {
		return null;
	}

	public void accept(@NotNull MenuItemVisitor visitor) {
		// nothing
	}

	public void write(@NotNull SettingsWriter ctx) {
		// Writing or reading throws IllegalAccessError, so the placeholder cannot go through
		// settings persistence.
		throw new IllegalAccessError();
	}

	public void read(@NotNull Reader ctx) {
		throw new IllegalAccessError();
	}

	public String toString() {
		return "placeholder";
	}
}
