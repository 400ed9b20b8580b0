/*
 * Browser action that opens EncodingDialog with the session's current encoding and, if confirmed,
 * sets the chosen encoding on the session. It is enabled only while the host has a selection,
 * whatever the passed selection holds.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class SetEncodingAction extends ActionFilter<BrowserSelection> {

    private final BrowserSession context;

    public SetEncodingAction(@NotNull BrowserSelection event, @NotNull BrowserSession context) {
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

    protected void execute(@NotNull BrowserSelection selection) {
        EncodingDialog dialog = new EncodingDialog(context.getEncoding(), context.getWindow());

        if (!dialog.showModal()) {
            return;
        }

        // Reached only after showModal returns true; cancelling leaves the session's encoding
        // unchanged.
        context.setEncoding(dialog.getSelectedEncoding());
    }

    @Override
    protected void perform(Object selection) {
        execute((BrowserSelection) selection);
    }
}
