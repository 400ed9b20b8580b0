package talvatra;

/**
 * A command of the project window that acts on its operation context (the selection of the
 * directory tree and file table). It is enabled while isAllowed accepts the context; subclasses
 * add their conditions to canPerform and call the base first.
 */
abstract class OperationBase extends Task {
    private final OperationContext2 context;

    protected OperationBase(OperationContext2 context) {
        this.context = context;
    }

    protected final OperationContext2 getOperationContext() {
        return context;
    }

    /**
     * The condition every such command shares: the project window is active.
     */
    protected boolean canPerform(OperationContext2 context) {
        return context.isActive();
    }

    /**
     * Whether the command applies to the context; canPerform by default.
     */
    protected boolean isAllowed(Object context) {
        return canPerform((OperationContext2) context);
    }

    protected abstract void perform(Object context);

    @Override
    protected boolean isAvailable() {
        return super.isAvailable() && context != null && isAllowed(context);
    }

    @Override
    public void run() {
        if (isAllowed(context)) {
            perform(context);
        }
    }
}
