package talvatra;

/**
 * A file patch that does not fit its file; the expected and actual line tell where, when known.
 */
final class PatchException extends Exception {
    private final String expected;
    private final String actual;

    PatchException(String message) {
        this(message, null, null);
    }

    PatchException(String message, String expected, String actual) {
        super(message);
        this.expected = expected;
        this.actual = actual;
    }

    String getExpected() {
        return expected;
    }

    String getActual() {
        return actual;
    }
}
