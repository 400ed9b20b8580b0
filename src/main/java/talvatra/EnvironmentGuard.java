package talvatra;

/**
 * TODO-DOC
 */
final class EnvironmentGuard {
}
