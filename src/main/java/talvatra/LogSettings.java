package talvatra;

/**
 * TODO-DOC
 */
interface LogSettings extends SessionSource {
}
