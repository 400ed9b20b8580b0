package talvatra;

/**
 * TODO-DOC
 */
final class DefaultSmartMoveOptions implements SmartMoveOptions {
}
