package talvatra;

/**
 * Describes an object for an error message: its class and its text.
 */
final class Describer {
    private Describer() {
    }

    static String describe(Object object) {
        if (object == null) {
            return "null";
        }
        return object.getClass().getName() + " '" + object + "'";
    }
}
