/*
 * Renders menu items as text. The placeholder gets an icon and a fixed marker, a separator gets
 * blank space, and any other item gets its label from the LabelProvider.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class MenuItemRenderer extends AbstractRenderer {
	private final LabelProvider context;

	public MenuItemRenderer(@NotNull LabelProvider context) {
		this.context = context;
	}

	@Override
	protected void render(Object value, TextAppender out) {
		// Values that are not MenuItem2 produce no output.
		if (!(value instanceof MenuItem2)) {
			return;
		}

		// Checked before getLabel because the placeholder's label is null.
		if (value == MenuItem2.PLACEHOLDER) {
			out.appendIcon(placeholderIcon());
			out.append("< placeholder >");
			return;
		}

		MenuItem2 item = (MenuItem2) value;
		if (item instanceof SeparatorItem) {
			out.appendSpace(1);
			out.append("        ");
		} else {
			out.append(item.getLabel(context));
		}
	}
}
