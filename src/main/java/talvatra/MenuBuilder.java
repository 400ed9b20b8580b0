/*
 * Visitor that turns one menu level into Swing items appended to menu, and registers each item in
 * the ComponentBatch. Separators are deferred: one is emitted only before the next item actually
 * added, so skipped actions leave no stray separator and none appears first or last. Sub menus are
 * built recursively through buildMenu.
 */
package talvatra;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.jetbrains.annotations.NotNull;

class MenuBuilder extends MenuItemVisitor {
	private boolean needsSeparator;
	final JMenu menu;
	final TaskSource context;
	final boolean enabledOnly;
	final ComponentBatch tracker;
	final MenuCallback callback;
	final MenuStructure2 owner;

	MenuBuilder(
		MenuStructure2 owner, JMenu menu, TaskSource context,
		boolean enabledOnly, ComponentBatch tracker, MenuCallback callback
	) {
		this.owner = owner;
		this.menu = menu;
		this.context = context;
		this.enabledOnly = enabledOnly;
		this.tracker = tracker;
		this.callback = callback;
	}


	/// MenuItemVisitor Implementation

	@Override
	public void visitSeparator() {
		// Assigning rather than adding collapses consecutive separators into one, and a separator
		// seen before any item is ignored.
		needsSeparator = menu.getItemCount() > 0;
	}

	@Override
	public void visitAction(@NotNull ActionModel model) {
		Task task = context.taskFor(model);
		if (task == null) {
			return;
		}
		// With enabledOnly set, as in buildPopupMenu, only tasks shown in popups are added.
		// Actions with no task were already skipped above.
		if (!enabledOnly || task.isShownInPopup()) {
			JMenuItem item;
			addSeparatorIfNeeded();
			item = LabelledComponent.createItem(task);
			menu.add(item);
			tracker.add(item);
		}
	}

	@Override
	public void visitSubMenu(@NotNull MenuStructure2 subMenu) {
		JMenu item;
		// buildMenu returns null for an empty sub menu, so that case adds neither an item nor a
		// separator.
		if ((item = subMenu.buildMenu(context, callback)) != null) {
			addSeparatorIfNeeded();
			menu.add(item);
			tracker.add(item);
		}
	}

	@Override
	public void visitLabel(@NotNull String label) {
		addSeparatorIfNeeded();
		// The pending separator is emitted before the callback runs, even if the callback then
		// adds nothing.
		callback.onItem(label, menu);
	}


	/// Utility Methods

	private void addSeparatorIfNeeded() {
		if (!needsSeparator) {
			return;
		}
		menu.addSeparator();
		needsSeparator = false;
	}
}
