package talvatra;

import java.util.List;

/**
 * The log sessions of the command server's windows, which belong to no project: there are no
 * local models to refresh.
 */
final class LogNodeFactory implements Preferences {
    public void refreshFiles(List paths) {
        // No project window shows these files.
    }

    public void refreshLockedFiles(List paths) {
        // No project window shows these files.
    }

    public void reportConflicts(ConflictRegistry changes) {
        // No project window shows these files.
    }
}
