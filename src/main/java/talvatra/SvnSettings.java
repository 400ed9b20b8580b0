package talvatra;

/**
 * TODO-DOC
 */
interface SvnSettings {
}
