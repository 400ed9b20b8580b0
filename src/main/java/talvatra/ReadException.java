package talvatra;

/**
 * Thrown when a settings document holds something that cannot be turned back into settings
 * objects, or when an object cannot be written because its type is not registered.
 */
public class ReadException extends RuntimeException {
    public ReadException(String message) {
        super(message);
    }

    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
