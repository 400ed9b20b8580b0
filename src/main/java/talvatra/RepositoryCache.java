package talvatra;

/**
 * TODO-DOC
 */
final class RepositoryCache {
}
