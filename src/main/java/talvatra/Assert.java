/*
 * Static invariant checks that throw ConsistencyException. The null checks return their argument
 * so they can wrap an expression, and the boolean checks throw on false. The other methods are
 * aliases that delegate to notNull, isTrue or fail.
 */
package talvatra;

/**
 * Checks of internal invariants; a failed check throws a ConsistencyException.
 */
final class Assert {
    private Assert() {
    }

    static <T> T notNull(T value) {
        if (value == null) {
            throw new ConsistencyException("Unexpected null value");
        }
        return value;
    }

    static <T> T requireNonNull(T value) {
        return notNull(value);
    }

    static <T> T assertNotNull(T value) {
        return notNull(value);
    }

    static <T> T check(T value) {
        return notNull(value);
    }

    static void isTrue(boolean condition) {
        if (!condition) {
            // The one-argument form gives only this generic message; use the overload below to say
            // what failed.
            throw new ConsistencyException("Assertion failed");
        }
    }

    /**
     * The message names what went wrong.
     */
    static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new ConsistencyException(message);
        }
    }

    static void check(boolean condition) {
        isTrue(condition);
    }

    static void assertTrue(boolean condition) {
        isTrue(condition);
    }

    static void that(boolean condition) {
        isTrue(condition);
    }

    static void require(boolean condition) {
        isTrue(condition);
    }

    /**
     * For an exception that cannot happen where it is caught.
     */
    static void fail(Throwable t) {
        // The throwable becomes the cause, so its stack trace is kept.
        throw new ConsistencyException(t);
    }

    static void unexpected(Throwable t) {
        fail(t);
    }
}
