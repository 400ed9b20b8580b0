package talvatra;

/**
 * The store of the repository profiles' secrets (passwords, passphrases), guarded by the master
 * password; connection work reaches it through the ConnectionContext.
 */
interface RepositoryFactory extends Environment {
    /**
     * Unlocks the stored secrets for editing, asking the user (e.g. for the master password)
     * through the callback when needed.
     */
    Session requestAuthentication(WindowCallback callback) throws RepositoryFactoryException;

    /**
     * Writes the secrets of the session back to the store.
     */
    void store(Session session, WindowCallback callback) throws RepositoryFactoryException;
}
