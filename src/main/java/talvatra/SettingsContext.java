package talvatra;

/**
 * TODO-DOC
 */
final class SettingsContext {
}
