package talvatra;

/**
 * TODO-DOC
 */
interface RepoManager {
}
