/*
 * Browser action that opens RevisionDialog and, on confirm, switches the session to the chosen
 * revision. create binds it to the host's current event and labels it for menus. Like the other
 * browser actions, it is enabled only while the host has a selection.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class SetRevisionAction extends ActionFilter<BrowserSelection> {

    private final BrowserSession context;

    public static Task create(BrowserSession context) {
        Task task = new SetRevisionAction(context.getHost().getEvent(), context);
        task.setLabel(RepositoryBrowserStrings.getShowRevisionLabel());
        return task;
    }

    public SetRevisionAction(@NotNull BrowserSelection event, BrowserSession context) {
        super(event);
        this.context = context;
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull BrowserSelection selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        return context.getHost().getSelection() != null;
    }

    @Override
    protected void perform(Object selection) {
        execute((BrowserSelection) selection);
    }

    protected void execute(@NotNull BrowserSelection selection) {
        RevisionDialog dialog = new RevisionDialog(context, context.getWindow());

        // Cancelling leaves the revision the browser shows unchanged.
        if (!dialog.confirm()) {
            return;
        }

        context.setRevision(dialog.getSelectedRevision());
    }
}
