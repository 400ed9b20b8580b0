package talvatra;

import java.util.Set;

/**
 * The directory selected in a project window's directory tree.
 */
public final class ActionState {
    static final ActionState EMPTY = new ActionState(null, false);

    private final LogEntry3 entry;
    private final boolean root;

    /**
     * @param entry null when no directory is selected
     * @param root  whether the entry is a root of the project
     */
    public ActionState(LogEntry3 entry, boolean root) {
        this.entry = entry;
        this.root = root;
    }

    /**
     * Null when no directory is selected.
     */
    public LogEntry3 getEntry() {
        return entry;
    }

    public boolean isRoot() {
        return root;
    }

    /**
     * True when a directory is selected and its status is one of the given NodeFlags. With
     * allowRoot false, a project root never matches.
     */
    public boolean matchesStatus(Set statuses, boolean allowRoot) {
        return entry != null && (allowRoot || !root) && statuses.contains(entry.getFlags());
    }

    /**
     * The selected tree node, or null; with allowRoot false a project root counts as none.
     */
    /**
     * True when a directory is selected in the tree (the root only with allowRoot).
     */
    public boolean isSingleSelection(boolean allowRoot) {
        return getSelectedNode(allowRoot) != null;
    }

    /**
     * True when the selected directory (the root only with allowRoot) exists on disk.
     */
    public boolean isDirectory(boolean allowRoot) {
        LogEntry3 selected = getSelectedNode(allowRoot);
        return selected != null && selected.getEntryPath().getFile().isDirectory();
    }

    public LogEntry3 getSelectedNode(boolean allowRoot) {
        return allowRoot || !root ? entry : null;
    }
}
