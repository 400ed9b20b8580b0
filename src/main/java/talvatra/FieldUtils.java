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

    /**
     * Shows the holder's secret in the field when it is known; the field is left empty otherwise.
     *
     * @param context where the holder may ask the user; may be null
     */
    static void bind(PasswordField field, CredentialsCallback callback, Object context) {
        String secret = callback != null ? callback.getPassword(context) : null;
        field.setText(secret != null ? secret : "");
    }

    /**
     * The typed password; null when the field is empty.
     */
    static String readText(PasswordField field) {
        char[] password = field.getPassword();
        return password.length > 0 ? new String(password) : null;
    }
}
