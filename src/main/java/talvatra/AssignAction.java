/*
 * Assign button action: it is enabled only for a non-empty selection whose entries have distinct
 * Accelerators and while a keystroke field exists, and it hands the selected entries to
 * assignKeyStroke.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class AssignAction extends TableAction<AssignContext> {
  final AcceleratorsPanel panel;

  AssignAction(AcceleratorsPanel panel, AssignContext ctx) {
    super(ctx);
    this.panel = panel;
  }

  protected boolean isAllowed(@NotNull AssignContext ctx) {
    return super.isAllowed(ctx) && AcceleratorsPanel.allUnique(ctx.getEntries()) && ctx.getAcceleratorField() != null;
  }

  protected void perform(@NotNull AssignContext ctx) {
    panel.assignKeyStroke(ctx.getEntries());
  }
}
