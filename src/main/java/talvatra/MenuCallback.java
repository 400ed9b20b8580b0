package talvatra;

import javax.swing.JMenu;

/**
 * Callback for handling custom elements of a menu.
 */
public interface MenuCallback {

	/**
	 * Adds the content of a custom menu item to the specified menu.
	 *
	 * @param id the name of the custom item, useful for using the item as
	 * a reference value
	 * @param parent the menu to add the item to
	 */
	void onItem(String id, JMenu parent);
}
