/*
 * Supplies three menu items; MenuBarProvider treats a null optional item as absent.
 */
package talvatra;

public interface MenuItemSource {
    public Task getPrimaryItem();
    public Task getSecondaryItem();
    public Task getOptionalItem();
}
