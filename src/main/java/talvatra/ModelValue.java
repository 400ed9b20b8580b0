package talvatra;

import java.awt.Component;

/**
 * The owner of a background job's messages: a dialog, page or window, whose component parents
 * the error messages of the job.
 */
final class ModelValue {
    private final Object owner;

    ModelValue(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    /**
     * The parent for the job's messages.
     */
    public ParentWindow getParentWindow() {
        if (owner instanceof ParentWindow) {
            return (ParentWindow) owner;
        }
        return new ParentWindow(owner instanceof Component ? (Component) owner : null);
    }
}
