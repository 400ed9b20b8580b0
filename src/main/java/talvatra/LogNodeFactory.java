package talvatra;

/**
 * TODO-DOC
 */
final class LogNodeFactory implements Preferences {
}
