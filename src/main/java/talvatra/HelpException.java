package talvatra;

/**
 * The help contents could not be read.
 */
final class HelpException extends Exception {
    HelpException(String message, Throwable cause) {
        super(message, cause);
    }
}
