package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * A command that works on a context, such as a selection: it is available only while accepts
 * approves the context, and running it performs on the context. The context decides when to
 * refresh it.
 */
public abstract class FilterBase extends Task {
    private final Object context;

    protected FilterBase(@NotNull Object context) {
        this.context = context;
    }

    /**
     * Whether the command can work on the context now.
     */
    protected abstract boolean accepts(Object context);

    /**
     * Does the work on the context.
     */
    protected abstract void perform(Object context);

    public Object getContext() {
        return context;
    }

    @Override
    protected boolean isAvailable() {
        return super.isAvailable() && accepts(context);
    }

    @Override
    public void run() {
        if (accepts(context)) {
            perform(context);
        }
    }
}
