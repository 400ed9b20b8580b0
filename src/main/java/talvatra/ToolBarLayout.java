package talvatra;

/**
 * TODO-DOC
 */
final class ToolBarLayout {
}
