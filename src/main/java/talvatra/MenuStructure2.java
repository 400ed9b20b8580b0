package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;

/**
 * A popup menu definition.
 * <p/>
 * Ordered and hierarchical placement of menu items and support for creating
 * popup menus from a {@link TaskSource} instance.
 */
public final class MenuStructure2 implements Copyable {

	/**
	 * Registers specific items for popup menu creation and editing.
	 *
	 * @param registry builder for registering task object model items
	 */
	public static void register(RegistryBuilder registry) {
		// Each key ties a stored type name to its class and to a factory that creates an empty
		// instance; the "CustomItem" key maps to IdItem.
		registry.add("MenuStructure", MenuStructure2.class, new MenuStructureFactory());
		registry.add("Separator", SeparatorItem.class, new SeparatorFactory());
		registry.add("Action", ActionItem.class, new ActionFactory());
		registry.add("SubMenu", SubMenuItem.class, new SubMenuFactory());
		registry.add("CustomItem", IdItem.class, new CustomItemFactory());
	}

	/**
	 * Assigns the {@link MenuItem2} instances of a menu structure to another
	 * one.
	 *
	 * @param destination the structure to assign the items to
	 * @param source the structure to take the items from
	 */
	public static void copyItems(MenuStructure2 destination, MenuStructure2 source) {
		// Clearing first makes this a replacement, not an append. Both lists then hold the same
		// item objects, not copies.
		destination.items.clear();
		destination.items.addAll(source.items);
	}


	/// Model API

	final List items;
	private String name;

	/**
	 * Used by MenuStructureFactory; name stays null until readFrom sets it.
	 */
	MenuStructure2() {
		items = new ArrayList();
	}

	/**
	 * Creates a new, empty menu structure with the specified name.
	 *
	 * @param menuName a human-readable name for this menu; used by default for the
	 * menu label
	 *
	 * @throws IllegalArgumentException if {@code menuName} is {@code null}
	 */
	public MenuStructure2(@NotNull String menuName) {
		items = new ArrayList();
		this.name = menuName;
	}

	/**
	 * Returns the name of this popup menu.
	 *
	 * @return a human-readable name for this menu
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the number of items contained by this menu structure.
	 * <p/>
	 * Sublevel items are not counted.
	 *
	 * @return the number of items in this menu structure
	 */
	public int itemCount() {
		return items.size();
	}

	/**
	 * Adds a new action element.
	 *
	 * @param action the action to insert
	 * @return this menu structure for operation chaining
	 */
	public MenuStructure2 addAction(ActionModel action) {
		// Appending passes items.size(), the one index past the end that addItem accepts.
		return insertAction(items.size(), action);
	}

	/**
	 * Inserts a new action element.
	 *
	 * @param index the position to place the item at
	 * @param action the action to insert
	 * @return this menu structure for operation chaining
	 *
	 * @throws IllegalArgumentException if {@code action} is {@code null}
	 */
	public MenuStructure2 insertAction(int index, @NotNull ActionModel action) {
		addItem(index, new ActionItem(action));
		return this;
	}

	/**
	 * Adds a new separator item.
	 *
	 * @return this menu structure for operation chaining
	 */
	public MenuStructure2 addSeparator() {
		return insertSeparator(items.size());
	}

	/**
	 * Inserts a new separator item.
	 *
	 * @param index the position to place the item at
	 * @return this menu structure for operation chaining
	 */
	public MenuStructure2 insertSeparator(int index) {
		addItem(index, new SeparatorItem());
		return this;
	}

	/**
	 * Adds a sub menu item, typically displayed as a cascading sub menu.
	 *
	 * @param subMenu the menu to insert
	 */
	public void addSubMenu(MenuStructure2 subMenu) {
		insertSubMenu(items.size(), subMenu);
	}

	/**
	 * Inserts a sub menu item, typically displayed as a cascading sub menu.
	 *
	 * @param index the position to place the item at
	 * @param subMenu the menu to insert
	 *
	 * @throws IllegalArgumentException if {@code subMenu} is {@code null}
	 */
	public void insertSubMenu(int index, @NotNull MenuStructure2 subMenu) {
		addItem(index, new SubMenuItem(subMenu));
	}

	/**
	 * Adds a menu item that is only defined by an ID, but is to be filled with
	 * objects by a callback method. Can be used to e.g. add dynamically
	 * generated submenus or similar customized items.
	 * <p/>
	 * Since custom items possess no action, a label must be associated to the
	 * menu item using the label provider supplied with the model.
	 *
	 * @param itemId the name identifying the dynamic item
	 * @see #buildMenu
	 */
	public void addCustomItem(String itemId) {
		// Only the trimmed value is checked; the id is stored untrimmed.
		Preconditions.checkNotNull((Object) StringUtils.trim(itemId));
		addItem(items.size(), new IdItem(itemId));
	}

	/**
	 * Generates a menu for this popup hierarchy.
	 *
	 * @param source the source for task assignments
	 * @param callback callback used to handle custom items
	 * @return the menu, or {@code null} if this menu is empty
	 */
	public JMenu buildMenu(TaskSource source, MenuCallback callback) {
		// With enabledOnly false, every action that has a task is listed, whether or not it is
		// shown in popups.
		return buildJMenu(source, callback, false);
	}

	/**
	 * Creates a temporary popup menu.
	 *
	 * @param source the source for task assignments
	 * @param callback callback used to handle custom items
	 * @return the created popup menu instance, or {@code null} if this popup
	 * is empty
	 *
	 * @see #buildMenu
	 */
	public JPopupMenu buildPopupMenu(TaskSource source, MenuCallback callback) {
		// Passing true leaves out actions whose task is not shown in popups; only the JMenu's
		// popup is handed back.
		JMenu menu = buildJMenu(source , callback, true);
		return menu != null ? menu.getPopupMenu() : null;
	}

	/**
	 * Calls the visitor to visit all elements contained in this menu.
	 *
	 * Elements are enumerated in the order of insertion, only items on the same
	 * nesting level are recorded and elements contained in sub menus will not
	 * be included.
	 *
	 * @param visitor the visitor that will be called for each item encountered
	 * @throws IllegalArgumentException if {@code visitor} is {@code null}
	 */
	public void accept(@NotNull MenuItemVisitor visitor) {
		// This walks a live ArrayList iterator, so a visitor must not add or remove items of this
		// menu during the walk or ConcurrentModificationException is thrown. ItemRemover therefore
		// only records removals and applies them afterwards.
		for (Iterator I = items.iterator(); I.hasNext();) {
			MenuItem2 item = (MenuItem2) I.next();
			visitor.visit(item);
		}
	}

	/**
	 * Searches a tree of popup menus for an action not contained in the
	 * excluded set.
	 *
	 * @param excluded a set of actions that were already considered
	 * @return the action found, or {@code null} in case no new action
	 * exists
	 *
	 * @throws IllegalArgumentException if {@code excluded} is {@code null}
	 */
	public ActionModel findAction(@NotNull Set excluded) {
		// The finder overwrites its result on each match, so the last non-excluded action visited
		// is returned.
		ItemFinder finder = new ItemFinder(this, excluded);
		accept(finder);
		return finder.found;
	}

	/**
	 * Recursively removes empty sub menus and redundant separators.
	 */
	public void flatten() {
		// Sub menus are flattened first, so one left empty by its own flattening is then seen as
		// empty and removed at this level.
		accept(new SubMenuExpander(this));
		ItemRemover remover = new ItemRemover(this);
		accept(remover);
		// Applied only after the walk has finished; see accept.
		remover.applyRemovals();
	}

	/**
	 * Returns the menu item at the specified position.
	 * <p/>
	 * In case the supplied index is not below the item count, the placeholder
	 * is returned.
	 *
	 * @param index the index to retrieve the item from
	 * @return the menu item at the specified position
	 */
	public MenuItem2 getItem(int index) {
		// Any index at or past the end yields PLACEHOLDER, mirroring indexOfItem: with 3 items,
		// getItem(3) is PLACEHOLDER and indexOfItem(PLACEHOLDER) is 3. A negative index makes
		// items.get throw.
		return index < items.size()
				? (MenuItem2)items.get(index)
				: MenuItem2.PLACEHOLDER;
	}

	/**
	 * Removes a menu item from this menu.
	 *
	 * @param item the item to remove
	 * @return the index of the item being removed prior to removal
	 *
	 * @throws IllegalArgumentException if {@code item} is {@code null}
	 */
	public int removeItem(@NotNull MenuItem2 item) {
		// The index is taken before removal. indexOf and remove both match by equals, so of equal
		// duplicates the first is removed. An absent item fails the check and leaves the list
		// unchanged.
		int index = items.indexOf(item);
		Preconditions.checkArgument(index >= 0);
		items.remove(item);
		return index;
	}


	/// Utility methods

	/**
	 * Adds a menu item to this structure.
	 *
	 * @param index the index to insert the item at
	 * @param item the item to add
	 */
	void addItem(int index, MenuItem2 item) {
		// Valid range is 0 to size inclusive, where size appends. With 3 items, index 3 appends
		// and index 4 is rejected.
		Preconditions.checkArgument(index >= 0 && index <= items.size());
		items.add(index, item);
	}

	/**
	 * Retrieves the index of the specified item.
	 *
	 * @param item the item to retrieve the index from
	 * @return the item index, or the number of items in this menu if {@code item} was the
	 * {@link MenuItem2#PLACEHOLDER placeholder}, or -1 if it is not contained
	 */
	int indexOfItem(MenuItem2 item) {
		if (item == MenuItem2.PLACEHOLDER) {
			return items.size();
		}
		return items.indexOf(item);
	}

	/**
	 * updateTasks becomes MenuBuilder's enabledOnly flag. Sub menus are always built through
	 * buildMenu, so that filter applies to this level only.
	 */
	private JMenu buildJMenu(TaskSource source, MenuCallback callback, boolean updateTasks) {
		ComponentBatch batch = ComponentBatch.create();
		JMenu menu = new JMenu(name);
		accept(new MenuBuilder(this, menu, source, updateTasks, batch, callback));
		// Nothing goes into the batch unless it was also added to the menu, so skipping the flush
		// for an empty menu loses nothing.
		if (menu.getItemCount() == 0) {
			return null;
		}

		/* Flush delayed updates. */
		batch.apply();
		return menu;
	}

	/**
	 * The keys "name" and "items" must match those used by readFrom.
	 */
	public void writeTo(@NotNull StateWriter writer) {
		writer.writeString("name", name);
		writer.writeList("items", items);
	}

	public void readFrom(@NotNull StateReader reader) {
		// A missing name is an error. It is checked before the items are read, so nothing is read
		// into the list on failure.
		name = reader.readString("name", (String)null);
		if (name == null) {
			throw new NameMissingException("name expected");
		}
		reader.readList("items", items);
	}

}
