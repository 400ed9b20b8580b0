package talvatra;

/**
 * Text helpers for toString methods.
 */
final class ObjectText {
    private ObjectText() {
    }

    /** "@" and the object's identity hash in hex, as Object.toString ends. */
    static String suffix(Object object) {
        return "@" + Integer.toHexString(System.identityHashCode(object));
    }
}
