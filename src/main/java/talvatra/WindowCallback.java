package talvatra;

/**
 * Lets the secret store of the repository profiles ask the user (e.g. for the master password)
 * in a dialog over the given window.
 */
final class WindowCallback {
    private final ParentWindow parent;

    WindowCallback(ParentWindow parent) {
        this.parent = parent;
    }

    ParentWindow getParentWindow() {
        return parent;
    }
}
