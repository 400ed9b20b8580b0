package talvatra;

/**
 * A line diff could not be computed, for example because the compared lines failed to match.
 */
final class DiffException extends Exception {
    DiffException(Throwable cause) {
        super(cause);
    }
}
