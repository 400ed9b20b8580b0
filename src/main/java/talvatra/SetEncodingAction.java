package talvatra;

import org.jetbrains.annotations.NotNull;

public final class SetEncodingAction extends ActionFilter {

    private final ActionContext context;

    public SetEncodingAction(@NotNull SelectionEvent event, @NotNull ActionContext context) {
        super(event);
        this.context = context;
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull SelectionEvent selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        // The action needs a selection on the host, in addition to the base filter.
        return context.getHost().getSelection() != null;
    }

    protected void execute(@NotNull SelectionEvent selection) {
        EncodingDialog dialog = new EncodingDialog(context.getEncoding(), context.getWindow());

        // A cancelled dialog leaves the context's encoding unchanged. Only a confirmed choice is
        // applied.
        if (!dialog.showModal()) {
            return;
        }

        context.setEncoding(dialog.getSelectedEncoding());
    }
}
