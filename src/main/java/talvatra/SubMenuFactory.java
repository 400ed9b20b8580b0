/*
 * Creates empty SubMenuItem instances for entries registered as "SubMenu".
 */
package talvatra;

final class SubMenuFactory implements Factory {
	public Copyable create() {
		return new SubMenuItem();
	}
}
