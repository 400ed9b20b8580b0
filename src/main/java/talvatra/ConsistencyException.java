package talvatra;

/**
 * Unchecked failure of an internal invariant: a state or value the code never expects.
 */
class ConsistencyException extends RuntimeException {
    ConsistencyException() {
        super();
    }

    ConsistencyException(String message) {
        super(message);
    }

    ConsistencyException(Throwable cause) {
        super(cause);
    }
}
