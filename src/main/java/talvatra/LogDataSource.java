package talvatra;

/**
 * TODO-DOC
 */
interface LogDataSource {
}
