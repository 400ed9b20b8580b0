package talvatra;

/**
 * A stored setting that cannot be read back.
 */
class SettingsException extends ReadException {
    SettingsException(String message) {
        super(message);
    }

    SettingsException(String message, Throwable cause) {
        super(message, cause);
    }
}
