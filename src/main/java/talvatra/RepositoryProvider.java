package talvatra;

/**
 * TODO-DOC
 */
interface RepositoryProvider {
}
