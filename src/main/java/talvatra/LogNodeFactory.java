package talvatra;

/**
 * The default options of the output window's log sessions: nothing narrowed.
 */
final class LogNodeFactory implements Preferences {
}
