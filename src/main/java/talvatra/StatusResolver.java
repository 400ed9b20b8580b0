package talvatra;

/**
 * Finds the directory of the working-copy model a selected node stands for.
 */
final class StatusResolver {
    private StatusResolver() {
    }

    /**
     * The directory itself for a directory, the directory that holds it for a file; null for no
     * node.
     */
    static LogEntry3 resolve(Object node) {
        if (node instanceof LogEntry3) {
            return (LogEntry3) node;
        }
        if (node instanceof ModelNode) {
            ModelNode file = (ModelNode) node;
            WorkingCopyInfo part = file.getWorkingCopy();
            return part != null ? part.getTree().getDirectory(file.getPath().getParent()) : null;
        }
        return null;
    }
}
