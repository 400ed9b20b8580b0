package talvatra;

/**
 * The project window's view filter of the file table: it shows ignored, unversioned and
 * unchanged files only as the project's view settings say; a file changed in the repository
 * shows while remote changes are shown. Without view settings every file shows.
 */
public final class FileFilter2 implements RowFilter {
    private volatile ProjectViewSettings settings;

    public void setViewSettings(ProjectViewSettings settings) {
        this.settings = settings;
    }

    public boolean accept(Object row) {
        ProjectViewSettings current = settings;
        if (current == null || !(row instanceof ModelNode)) {
            return true;
        }
        ModelNode node = (ModelNode) row;
        ConflictState state = node.getState();
        if (node.isIgnored()) {
            return current.getViewIgnoredFiles();
        }
        if (state == ConflictState.UNVERSIONED || state == ConflictState.UNVERSIONED_FILE
            || state == ConflictState.UNVERSIONED_DIRECTORY) {
            return current.getViewUnversionedFiles();
        }
        if (current.getViewUnchangedFiles()) {
            return true;
        }
        boolean changed = state != null && state != ConflictState.NORMAL && state != ConflictState.NONE;
        return changed || (current.getViewRemoteChanged2() && node.getRemoteStatus() != null);
    }
}
