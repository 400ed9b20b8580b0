package talvatra;

/**
 * The store of the repository profiles' secrets (passwords, passphrases), guarded by the master
 * password; connection work reaches it through the ConnectionContext.
 */
interface RepositoryFactory {
}
