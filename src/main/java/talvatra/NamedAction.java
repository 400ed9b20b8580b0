/*
 * Pairs a display name with an ActionModel. toString returns the name, so list views show it.
 */
package talvatra;

final class NamedAction {
	final ActionModel action;
	private final String name;

	public NamedAction(String s, ActionModel h) {
		name = s;
		action = h;
	}

	public String toString() {
		return name;
	}

	public String getName() {
		return name;
	}

	public ActionModel getAction() {
		return action;
	}
}
