package talvatra;

/**
 * TODO-DOC
 */
interface RepositoryHandle {
}
