package talvatra;

/**
 * A secret could not be read from or written to the credentials store, for example because the
 * user refused to enter the master password.
 */
public class CredentialsException extends RuntimeException {
    public CredentialsException(String message) {
        super(message);
    }

    public CredentialsException(String message, Throwable cause) {
        super(message, cause);
    }
}
