/*
 * Reset button action: it puts each selected entry, at least one being required, back to the
 * keystroke that its defaults map holds for its action, then refreshes the table.
 */
package talvatra;

import java.util.Iterator;

import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

class ResetAction extends TableAction<AssignContext> {
  final AcceleratorsPanel panel;

  ResetAction(AcceleratorsPanel panel, AssignContext ctx) {
    super(ctx);
    this.panel = panel;
  }

  protected boolean isAllowed(@NotNull AssignContext ctx) {
    return super.isAllowed(ctx) && ctx.getEntries().size() >= 1;
  }

  protected void perform(@NotNull AssignContext ctx) {
    for (Iterator i = ctx.getEntries().iterator(); i.hasNext();) {
      AcceleratorEntry entry = (AcceleratorEntry)i.next();
      ActionModel action = entry.getAction();
      // An action with no default yields null, which clears the keystroke.
      entry.setKeyStroke((KeyStroke)entry.getDefaults().get(action));
    }

    panel.table.refresh();
  }
}
