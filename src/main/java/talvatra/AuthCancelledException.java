package talvatra;

/**
 * Thrown when the user cancels a password prompt.
 */
public final class AuthCancelledException extends Exception {
    public AuthCancelledException() {
        super("Cancelled by the user");
    }
}
