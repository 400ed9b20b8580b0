package talvatra;

import java.awt.event.ActionEvent;

import org.jetbrains.annotations.NotNull;

/**
 * An action that acts on a context object: it is enabled while isEnabledFor accepts the context,
 * and refresh re-evaluates that after the context changed.
 */
public abstract class ContextAction<C> extends Task {
    private final C context;
    private ActionEvent event;

    protected ContextAction(@NotNull C context) {
        this.context = context;
    }

    protected abstract boolean isEnabledFor(@NotNull C context);

    protected abstract void performFor(@NotNull C context);

    /**
     * The event of the invocation in progress (or the last one); null before the first.
     */
    protected final ActionEvent getEvent() {
        return event;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        event = e;
        super.actionPerformed(e);
    }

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
