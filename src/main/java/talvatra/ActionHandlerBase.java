package talvatra;

/**
 * An action of a view that works on the view's model: available while canPerform approves the
 * model and the model is not busy, refreshed by the model when it changes.
 */
public abstract class ActionHandlerBase extends FilterBase {
    protected ActionHandlerBase(ModelObject subject) {
        super(subject);
    }

    protected abstract boolean canPerform(Object subject);

    protected final boolean accepts(Object subject) {
        return !((ModelObject) subject).isBusy() && canPerform(subject);
    }
}
