package talvatra;

/**
 * Helpers for the credential holders of connections; each accepts a holder that does not exist
 * yet (null) and then does nothing.
 */
final class FieldUtils {
    private FieldUtils() {
    }

    /** Passes the server's answer (accepted or rejected) to the holder. */
    static void setFlag(CredentialsCallback callback, boolean accepted) {
        if (callback != null) {
            callback.setAccepted(accepted);
        }
    }

    static void setStored(CredentialsCallback callback, boolean stored) {
        if (callback != null) {
            callback.setStored(stored);
        }
    }

    /** How the secret is kept, for the security overview. */
    static String describe(CredentialsCallback callback) {
        if (callback == null || callback.getPassword(null) == null) {
            return "not known";
        }
        if (callback.isPending()) {
            return "entered, not yet accepted";
        }
        return callback.isSavePassword() ? "saved" : "known for this session";
    }
}
