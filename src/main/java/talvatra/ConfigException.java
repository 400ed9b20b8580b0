package talvatra;

/**
 * Thrown when a settings file exists but is not well-formed XML, so no settings can be read from
 * it.
 */
public final class ConfigException extends Exception {
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
