/*
 * Shared type for menu tree nodes. Each node gives a display label and dispatches itself to a
 * visitor.
 */
package talvatra;

interface MenuItem2 extends Copyable {
	/**
	 * A single shared instance that callers compare by identity (==) to detect the placeholder
	 * row.
	 */
	MenuItem2 PLACEHOLDER = new PlaceholderItem();

	String getLabel(LabelProvider labelContext);

	void accept(MenuItemVisitor visitor);
}
