package talvatra;

/**
 * The stored secrets of the repository profiles could not be unlocked or written, e.g. because
 * the master password was not given or is wrong. The message is shown to the user.
 */
final class RepositoryFactoryException extends Exception {
    RepositoryFactoryException(String message) {
        super(message);
    }

    RepositoryFactoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
