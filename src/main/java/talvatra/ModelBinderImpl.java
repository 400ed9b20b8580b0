package talvatra;

import java.util.Set;

/**
 * The binder of a local tree model: it is created before the model, bound to it afterwards, and
 * then tells the model's listeners about each change.
 */
final class ModelBinderImpl implements ModelBinder {
    private volatile LocalTreeModel model;

    void bind(LocalTreeModel model) {
        this.model = model;
    }

    public void modelChanged(Set paths) {
        LocalTreeModel bound = model;
        if (bound != null) {
            bound.fireChanged();
        }
    }
}
