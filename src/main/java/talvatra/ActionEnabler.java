/*
 * Selection-bound action that, when run, triggers the browser tree's default action if that action
 * is enabled; it accepts only a single, not multi, selection that has a selected file.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class ActionEnabler extends ActionFilter<BrowserSelection> {
    private final Task action;

    public ActionEnabler(@NotNull BrowserSelection node, @NotNull BrowserSession session) {
        super(node);
        action = session.getBrowserTree().getDefaultAction();
        node.addFilter(this);
    }

    @Override
    protected void performAction(@NotNull BrowserSelection node) {
        // Enablement is checked at run time, so a disabled default action makes this a no-op.
        if (action.isEnabled()) {
            action.run();
        }
    }

    @Override
    protected void perform(Object node) {
        performAction((BrowserSelection) node);
    }

    @Override
    protected boolean accepts(@NotNull BrowserSelection node) {
        return super.accepts(node) && !node.isMultiSelection() && node.getSelectionInfo().getSelectedFile() != null;
    }
}
