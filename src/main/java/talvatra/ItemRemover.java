/*
 * Visitor that decides which separators and empty sub menus to drop from its owner's items.
 * Leading and repeated separators are collected, and a trailing one is held as pending. The list
 * is changed only in applyRemovals, after accept has finished iterating it.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ItemRemover extends MenuItemVisitor {
	private final List toRemove;
	private MenuItem2 pending;
	private boolean collecting;
	final MenuStructure2 owner;

	ItemRemover(MenuStructure2 owner) {
		toRemove = new ArrayList();
		collecting = true;
		this.owner = owner;
	}


	/// MenuItemVisitor Implementation

	@Override
	public void visitAction(@NotNull ActionModel model) {
		collecting = false;
		pending = null;
	}

	@Override
	public void visitSeparator() {
		MenuItem2 item = getItem();
		// Example: for [sep, A, sep, sep, B, sep], the first and fourth separators are collected
		// here. B clears the pending third one, so it is kept, and the last one is dropped in
		// applyRemovals.
		if (collecting) {
			toRemove.add(item);
		} else {
			pending = item;
		}
		collecting = true;
	}

	@Override
	public void visitSubMenu(@NotNull MenuStructure2 subMenu) {
		if (subMenu.itemCount() > 0) {
			collecting = false;
			pending = null;
		} else {
			// The visitor receives the structure rather than its item, so this finds the
			// SubMenuItem that wraps this empty structure by identity.
			for (Iterator I = owner.items.iterator(); I.hasNext();) {
				MenuItem2 item2 = (MenuItem2)I.next();
				if (item2 instanceof SubMenuItem && ((SubMenuItem)item2).getSubMenu() == subMenu) {
					toRemove.add(item2);
				}
			}
		}
	}

	@Override
	public void visitLabel(@NotNull String name) {
		collecting = false;
		pending = null;
	}


	/// Utility Methods

	public void applyRemovals() {
		owner.items.removeAll(toRemove);
		if (pending != null) {
			owner.items.remove(pending);
		}
	}
}
