package talvatra;

/**
 * Labels of the nodes of a working-copy tree: their names; the working copy at the root of a
 * merge preview shows its directory, the directories below it their names.
 */
final class DefaultLabels {
    public String labelOf(Object node) {
        if (node instanceof ModelNode) {
            return ((ModelNode) node).getDisplayName();
        }
        if (node instanceof WorkingCopy) {
            return ((WorkingCopy) node).getRoot().getPath();
        }
        if (node instanceof ModelPath) {
            return ((ModelPath) node).getName();
        }
        return node != null ? node.toString() : null;
    }
}
