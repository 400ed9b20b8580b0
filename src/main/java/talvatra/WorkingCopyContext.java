package talvatra;

/**
 * The working-copy side of a conflict the solver works on: the conflicted entry, its working
 * copy and its node.
 */
final class WorkingCopyContext {
    private final EntryPath entry;
    private final WorkingCopy workingCopy;
    private final NodeHandle node;
    private final Object owner;

    WorkingCopyContext(EntryPath entry, WorkingCopy workingCopy, NodeHandle node, Object owner) {
        this.entry = entry;
        this.workingCopy = workingCopy;
        this.node = node;
        this.owner = owner;
    }

    public EntryPath getEntry() {
        return entry;
    }

    public WorkingCopy getWorkingCopy() {
        return workingCopy;
    }

    public NodeHandle getNode() {
        return node;
    }
}
