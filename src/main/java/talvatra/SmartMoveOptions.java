package talvatra;

/**
 * TODO-DOC
 */
interface SmartMoveOptions {
}
