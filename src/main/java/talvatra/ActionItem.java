/*
 * A menu entry that wraps one ActionModel. Its label comes from the given LabelProvider, visitors
 * receive the action through visitAction, and the action is saved and restored under the key
 * "action".
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class ActionItem implements MenuItem2 {
	private ActionModel action;

	/**
	 * Leaves action null. ActionFactory uses this constructor, so readFrom must run before the
	 * item is labelled or visited.
	 */
	public ActionItem() {
	}

	public ActionItem(ActionModel action) {
		this.action = action;
	}

	public String getLabel(@NotNull LabelProvider format) {
		return format.format(action);
	}

	public void accept(@NotNull MenuItemVisitor visitor) {
		visitor.visitAction(action);
	}

	@Override
	public String toString() {
		return "action " + action.toString();
	}

	// State persistence

	public void writeTo(@NotNull StateWriter writer) {
		action.write("action", writer);
	}

	public void readFrom(@NotNull StateReader reader) throws StateException {
		action = ActionModel.read("action", reader);
	}

}
