/*
 * Creates unnamed MenuStructure2 instances; readFrom afterwards requires a stored name.
 */
package talvatra;

final class MenuStructureFactory implements Factory {
	public Copyable create() {
		return new MenuStructure2();
	}
}
