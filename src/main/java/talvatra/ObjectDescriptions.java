package talvatra;

/**
 * Short descriptions of objects for log messages: the class name and identity, followed by the
 * object's own text.
 */
final class ObjectDescriptions {
    private ObjectDescriptions() {
    }

    public static String describe(Object object) {
        if (object == null) {
            return "null";
        }
        return object.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(object))
               + "[" + object + "]";
    }
}
