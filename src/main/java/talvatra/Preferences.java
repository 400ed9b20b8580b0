package talvatra;

/**
 * TODO-DOC
 */
interface Preferences {
}
