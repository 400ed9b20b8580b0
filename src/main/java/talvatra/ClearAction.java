/*
 * Clear button action: it removes the keystroke from every selected entry, needing at least one,
 * then refreshes the panel's table so the cleared values show.
 */
package talvatra;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

class ClearAction extends TableAction<AssignContext> {
  final AcceleratorsPanel panel;

  ClearAction(AcceleratorsPanel panel, AssignContext ctx) {
    super(ctx);
    this.panel = panel;
  }

  protected boolean isAllowed(@NotNull AssignContext ctx) {
    return super.isAllowed(ctx) && ctx.getEntries().size() >= 1;
  }

  protected void perform(@NotNull AssignContext ctx) {
    for (Iterator i = ctx.getEntries().iterator(); i.hasNext();) {
      AcceleratorEntry entry = (AcceleratorEntry)i.next();
      entry.setKeyStroke(null);
    }

    panel.table.refresh();
  }
}
