package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * An action that acts on a context object: it is enabled while isEnabledFor accepts the context,
 * and refresh re-evaluates that after the context changed.
 */
public abstract class ContextAction<C> extends Task {
    private final C context;

    protected ContextAction(@NotNull C context) {
        this.context = context;
    }

    protected abstract boolean isEnabledFor(@NotNull C context);

    protected abstract void performFor(@NotNull C context);

    public final C getContext() {
        return context;
    }

    protected boolean isAvailable() {
        return isEnabledFor(context);
    }

    public void run() {
        if (isEnabledFor(context)) {
            performFor(context);
        }
    }
}
