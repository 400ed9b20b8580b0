package talvatra;

/**
 * A ReadException raised while restoring the state of a menu or toolbar item.
 */
public class StateException extends ReadException {
    public StateException(String message) {
        super(message);
    }
}
