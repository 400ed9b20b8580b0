/*
 * Each check throws without a message when it fails; check(T) is a shorthand for checkNotNull and
 * check(boolean) for checkState, so the two check overloads throw different exception types.
 */
package talvatra;

/**
 * Checks of arguments and state at the start of a method.
 */
final class Preconditions {
    private Preconditions() {
    }

    static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    static <T> T check(T value) {
        return checkNotNull(value);
    }

    static void check(boolean condition) {
        checkState(condition);
    }

    static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
