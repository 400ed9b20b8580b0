package talvatra;

/**
 * The node of a change set in the project window's directory tree.
 */
final class ChangeSetNode extends TreeNode {
    private final ChangeSet changeSet;

    ChangeSetNode(ChangeSet changeSet) {
        this.changeSet = changeSet;
    }

    ChangeSet getChangeSet() {
        return changeSet;
    }

    @Override
    public String toString() {
        return String.valueOf(changeSet);
    }
}
