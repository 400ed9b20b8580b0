package talvatra;

/**
 * Input that a dialog or page cannot accept; the message tells the user what to fix.
 */
public class ValidationException extends Exception {
    public ValidationException() {
        super();
    }

    public ValidationException(String message) {
        super(message);
    }
}
