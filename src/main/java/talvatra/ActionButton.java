package talvatra;

import javax.swing.AbstractButton;
import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

final class ActionButton extends ActionBinding {
	private final boolean showText;

	/**
	 * Creates a new tightly coupled action/button pair.
	 * <p/>
	 * By default, the button retrieves and paints all properties from the task
	 * attached to it.
	 *
	 * @param button the button to control
	 * @param task the task to attach to the button
	 * @param showText hint to show the action text, only used for actions with
	 * small icons
	 *
	 * @throws IllegalArgumentException if {@code button} or {@code task} is {@code null}
	 */
	public ActionButton(
		@NotNull AbstractButton button,
		@NotNull Task task, boolean showText
	) {
		super(button, task);
		// showText must be set before refresh, which reads it. Calling refresh here makes the
		// button match the task at once.
		this.showText = showText;
		refresh();
	}



	/// Class Implementation

	@Override
	public void refresh() {
		AbstractButton button = getButton();
		button.setEnabled(task.isEnabled());
		if (TaskProperties.isCheckable(task)) {
			button.setSelected(TaskProperties.isSelected(task));
		}
		Icon icon = TaskProperties.iconOf(task);
		// With an icon, text is shown only when showText is on and the task has text. Without an
		// icon, the label is used instead.
		if (icon != null) {
			IconSupport.apply(icon, button);
			String text = TaskProperties.textOf(task);
			if (text != null && showText) {
				button.setText(text);
				button.setFont(ComponentFactory2.getSmallFont());
			}
		} else {
			button.setText(TaskProperties.labelOf(task));
		}
		updateToolTip();
	}


	/// ActionBinding Overrides

	@Override
	protected void propertyChanged(String property, Object oldValue,
			Object newValue) {
		AbstractButton button = getButton();
		if (property.equals("enabled")) {
			// A non-Boolean value, including null, counts as false. Properties other than these
			// four are ignored.
			button.setEnabled(newValue instanceof Boolean
					? ((Boolean)newValue).booleanValue() : false);
		} else if (property.equals("SmallIcon")) {
			IconSupport.apply((Icon)newValue, button);
		} else if (property.equals("ShortDescription")) {
			updateToolTip();
		} else if (property.equals("Selected")) {
			button.setSelected(newValue instanceof Boolean
					? ((Boolean)newValue).booleanValue() : false);
		}
	}
}
