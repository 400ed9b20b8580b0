package talvatra;

import java.util.List;

/**
 * What a log session and the actions started from it refresh after they changed working-copy
 * files: in a project window the project's local models.
 */
public interface Preferences {
    /**
     * The files (entry paths) changed; their status is read again.
     */
    void refreshFiles(List paths);

    /**
     * The files (entry paths) were locked or unlocked; their status is read again.
     */
    void refreshLockedFiles(List paths);

    /**
     * The paths of the registry (each to its depth) changed; their status is read again.
     */
    void reportConflicts(ConflictRegistry changes);
}
