package talvatra;

/**
 * TODO-DOC
 */
interface RepositoryInfo {
}
