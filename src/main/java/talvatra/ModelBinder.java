package talvatra;

import java.util.Set;

/**
 * Passes the changes a scan makes to a local model on to whoever shows the model.
 */
public interface ModelBinder {
    /**
     * The entries at the paths were stored, changed or removed.
     */
    void modelChanged(Set paths);
}
