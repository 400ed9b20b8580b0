package talvatra;

/**
 * TODO-DOC
 */
final class RepositoryLookup {
}
