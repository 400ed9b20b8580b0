package talvatra;

/**
 * A selection as the commands of a view see it: the selected item and directory, whether the
 * view can run commands now (not busy), and the commands that follow it.
 */
public class SelectionContext extends NodeSelection {
    /**
     * The only selected item; null unless exactly one is selected.
     */
    public Object getItem() {
        return getEntry();
    }

    /**
     * The selected directory; null for none.
     */
    public Object getNode() {
        return getItem();
    }

    /**
     * What the view lets commands do with the selection.
     */
    public SelectionContext getCapabilities() {
        return this;
    }

    /**
     * True while the view can run commands, that is while it is not busy.
     */
    public boolean isAvailable() {
        return !isBusy();
    }

    public boolean isBusy() {
        return false;
    }

    public SelectionContext getSelectionContext() {
        return this;
    }

    /**
     * The command is refreshed now and on every change of the selection.
     */
    public void addFilter(Task action) {
        register(action);
    }
}
