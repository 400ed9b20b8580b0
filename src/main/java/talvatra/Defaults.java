package talvatra;

/**
 * Creates the default owner for dialogs of an operation context: no owner component, so dialogs
 * open over the window that is active when they show.
 */
public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();

    /**
     * The defaults of the project window's directory tree, which hides its root.
     */
    public static final Defaults DIRECTORY_TREE = new Defaults();

    private Defaults() {
    }

    public ParentWindow create() {
        return new ParentWindow();
    }
}
