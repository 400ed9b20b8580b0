package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * An action that is available only while its subject allows it (see isSelectable) and, when run,
 * hands the job of its options to the background handler. It follows its subject when that is a
 * view state that tells of its changes (PanelBase).
 */
public abstract class SelectionFilterBase extends Task implements Refreshable {
    private final Object subject;
    private final FilterOptions options;
    private final ResultHandler2 handler;
    private final ParentWindow parent;

    protected SelectionFilterBase(@NotNull Object subject, @NotNull FilterOptions options, @NotNull ResultHandler2 handler,
                                  @NotNull ParentWindow parent) {
        this.subject = subject;
        this.options = options;
        this.handler = handler;
        this.parent = parent;
        if (subject instanceof PanelBase) {
            ((PanelBase) subject).addUpdater(this);
        }
        refresh();
    }

    /**
     * Whether the action may run for the subject now.
     */
    protected abstract boolean isSelectable(Object subject);

    @Override
    protected boolean isAvailable() {
        return super.isAvailable() && isSelectable(subject);
    }

    @Override
    public void run() {
        if (isSelectable(subject)) {
            handler.handle(options.createJob(parent));
        }
    }
}
