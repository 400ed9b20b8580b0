/*
 * Supplies separator items through SeparatorItem.create for entries registered as "Separator".
 */
package talvatra;

final class SeparatorFactory implements Factory {
	public Copyable create() {
		return SeparatorItem.create();
	}
}
