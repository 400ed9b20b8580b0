package talvatra;

/**
 * Identifies the actions of one kind of window, such as every repository browser's, so the
 * windows of that kind share their key settings.
 */
final class ActionGroupKey {
}
