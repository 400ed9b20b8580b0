package talvatra;

/**
 * TODO-DOC
 */
final class ToolBarOptions {
}
