/*
 * Creates empty IdItem instances for entries registered as "CustomItem".
 */
package talvatra;

final class CustomItemFactory implements Factory {
	public Copyable create() {
		return new IdItem();
	}
}
