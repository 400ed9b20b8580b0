/*
 * Creates empty ActionItem instances; the action stays null until readFrom assigns it.
 */
package talvatra;

final class ActionFactory implements Factory {
	public Copyable create() {
		return new ActionItem();
	}
}
