package talvatra;

/**
 * TODO-DOC
 */
interface EnvironmentGuardSource {
}
