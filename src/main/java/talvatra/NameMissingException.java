package talvatra;

/**
 * Thrown when a stored menu structure has no name.
 */
final class NameMissingException extends ReadException {
    NameMissingException(String message) {
        super(message);
    }
}
