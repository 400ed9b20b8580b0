/*
 * Action enabled while its context is ready and neither busy nor closed. When performed, it builds
 * a popup with every layout action, a separator, the optional action if given, and finally the
 * trailing action. It shows the popup at the component that fired the event. The constructor
 * registers the action with its context.
 */
package talvatra;

import java.util.Collection;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Shows the layout popup menu below the component that triggered the action.
 */
public final class LayoutMenuAction extends ContextAction<ViewContext> {
  private final LayoutActionProvider layouts;
  private final Task trailingAction;
  private final Task optionalAction;

  public LayoutMenuAction(@NotNull ViewContext context, @NotNull LayoutActionProvider layouts, @NotNull Task trailingAction, Task optionalAction) {
    super(context);
    this.layouts = layouts;
    this.trailingAction = trailingAction;
    this.optionalAction = optionalAction;
    context.register(this);
  }

  @Override
  protected boolean isEnabledFor(@NotNull ViewContext context) {
    return !context.isBusy() && !context.isClosed() && context.isReady();
  }

  @Override
  protected void performFor(@NotNull ViewContext context) {
    final Object source = getEvent().getSource();
    // An event from a non-component source gives the popup no anchor, so nothing is shown.
    if (!(source instanceof JComponent)) {
      return;
    }
    final JComponent component = (JComponent) source;
    final PopupMenuBuilder menu = new PopupMenuBuilder("Layout", false);
    for (Task action : (Collection<Task>) layouts.getActions()) {
      menu.add(action);
    }
    menu.addSeparator();
    // optionalAction may be null and is then left out; trailingAction is always last.
    if (optionalAction != null) {
      menu.add(optionalAction);
    }
    menu.add(trailingAction);
    PopupMenus.show(component, menu.getMenu().getPopupMenu());
  }
}
