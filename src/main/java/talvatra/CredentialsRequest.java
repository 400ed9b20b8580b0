package talvatra;

/**
 * Where a credentials holder may ask the user (for example for the master password) while it
 * reads or stores a secret: the window to open its dialogs over.
 */
public final class CredentialsRequest {
    private final ParentWindow parentWindow;

    public CredentialsRequest(ParentWindow parentWindow) {
        this.parentWindow = parentWindow;
    }

    public ParentWindow getParentWindow() {
        return parentWindow;
    }
}
