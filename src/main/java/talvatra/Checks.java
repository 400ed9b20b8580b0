package talvatra;

/**
 * Checks of internal invariants; a failed check is a ConsistencyException.
 */
final class Checks {
    private Checks() {
    }

    /**
     * Returns the value, which must not be null.
     */
    public static <T> T notNull(T value) {
        if (value == null) {
            throw new ConsistencyException("Unexpected null value");
        }
        return value;
    }

    public static void require(boolean condition) {
        if (!condition) {
            throw new ConsistencyException();
        }
    }

    public static void require(boolean condition, String message) {
        if (!condition) {
            throw new ConsistencyException(message);
        }
    }
}
