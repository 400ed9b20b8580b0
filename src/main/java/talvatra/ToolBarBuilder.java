package talvatra;

/**
 * TODO-DOC
 */
final class ToolBarBuilder {
}
