/*
 * Builds a text path for each action in a menu tree, made of the enclosing submenu names joined by
 * " | " and then the action's label. As the traversal enters a submenu it pushes that submenu's
 * prefix onto a stack, and it pops the prefix on the way back out. Each finished path goes to the
 * subclass through onPath. The static pathOf helper runs a ValueCapturer over a menu and returns
 * the value left in its one-element array.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class ActionPathCollector extends RecursiveVisitor {
	/**
	 * Stack of "name | " prefixes for the submenus that enclose the node being visited, outermost
	 * first.
	 */
	private final List prefixes = new ArrayList();
	private final LabelProvider context;

	public static String pathOf(ActionModel action, MenuModel menu, LabelProvider context) {
		// The one-element array gives the visitor a slot it can write into. It stays null if
		// nothing is stored.
		final String[] ref = new String[1];
		menu.accept(new ValueCapturer(context, action, ref));
		return ref[0];
	}

	protected abstract void onPath(@NotNull String path, @NotNull ActionModel action);

	public ActionPathCollector(@NotNull LabelProvider context) {
		this.context = context;
	}

	@Override
	public void visitAction(@NotNull ActionModel action) {
		StringBuilder sb = new StringBuilder();
		for (Iterator iterator = prefixes.iterator(); iterator.hasNext(); ) {
			String prefix = (String) iterator.next();
			sb.append(prefix);
		}

		String name = context.format(action);
		// A trailing Labels.SUFFIX is cut from the formatted label, so an action inside submenus
		// "File" and "Recent" labelled "Open" plus the suffix yields "File | Recent | Open".
		if (name.endsWith(Labels.SUFFIX)) {
			name = name.substring(0, name.length() - Labels.SUFFIX.length());
		}

		sb.append(name);
		onPath(sb.toString(), action);
	}

	@Override
	public void visitSubMenu(@NotNull MenuStructure2 menu) {
		// The push and pop must wrap the recursive call, so actions inside this submenu see its
		// prefix and later siblings do not.
		prefixes.add(menu.getName() + " | ");
		super.visitSubMenu(menu);
		prefixes.remove(prefixes.size() - 1);
	}

}
