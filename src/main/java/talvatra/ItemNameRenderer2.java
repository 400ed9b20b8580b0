/*
 * Table column that shows each available NamedAction by its name. getText casts the cell value, so
 * every row must hold a NamedAction.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class ItemNameRenderer2 extends BaseTextColumn {
	final MenuEditor editor;

	ItemNameRenderer2(MenuEditor editor, String title) {
		super(title);
		this.editor = editor;
	}

	public String itemLabel(@NotNull NamedAction item) {
		return item.getName();
	}


	/// BaseTextColumn Overrides

	@Override
	public String getText(Object value) {
		return itemLabel((NamedAction)value);
	}

}
