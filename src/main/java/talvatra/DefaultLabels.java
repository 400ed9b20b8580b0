package talvatra;

/**
 * Labels of the nodes of a working-copy tree: their names.
 */
final class DefaultLabels {
    public String labelOf(Object node) {
        if (node instanceof ModelNode) {
            return ((ModelNode) node).getDisplayName();
        }
        return node != null ? node.toString() : null;
    }
}
