package talvatra;

/**
 * TODO-DOC
 */
interface SettingsProvider {
}
