/*
 * Maps directory state flags to a short display name and a longer description. The map is filled
 * once in the static initializer with private instances keyed by NodeFlags, and read through the
 * two static accessors. Class initialization completes before any accessor runs, so lookups always
 * see the filled map.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

public final class DirectoryStateInfo {
    /**
     * Raw map from NodeFlags to DirectoryStateInfo; it is written only in the static block, so it
     * is effectively read-only afterwards.
     */
    private static final Map DESCRIPTIONS = new HashMap();
    private final String name;
    private final String description;

    /**
     * A flag that was not registered in the static block makes the map return null, and the field
     * access then throws NullPointerException.
     */
    public static String getName(NodeFlags state) {
        return ((DirectoryStateInfo) DESCRIPTIONS.get(state)).name;
    }


    /**
     * Uses the same lookup as getName, so an unregistered flag fails the same way here.
     */
    public static String getDescription(NodeFlags state) {
        return ((DirectoryStateInfo) DESCRIPTIONS.get(state)).description;
    }

    /**
     * Private, so the only instances are the ones created in the static block below.
     */
    private DirectoryStateInfo(String name, String description) {
        this.name = name;
        this.description = description;
    }

    static {
        // Sixteen flags are registered here; putting the same flag a second time would replace the
        // earlier entry.
        DESCRIPTIONS.put(NodeFlags.ADDED, new DirectoryStateInfo("Added", "Directory is scheduled for addition."));
        DESCRIPTIONS.put(NodeFlags.AUXILIARY, new DirectoryStateInfo("Auxiliary", "Directory is an intermediate directory between a versioned parent directory and an external subdirectory."));
        DESCRIPTIONS.put(NodeFlags.CONFLICTED, new DirectoryStateInfo("Conflict", "An updating command lead to conflicting changes in directories\' properties."));
        DESCRIPTIONS.put(NodeFlags.COPIED, new DirectoryStateInfo("Copied", "Directory has been added with history."));
        DESCRIPTIONS.put(NodeFlags.HISTORY_SCHEDULED, new DirectoryStateInfo("History-Scheduled", "A parent directory has been added with history, which implicitly adds this directory with history."));
        DESCRIPTIONS.put(NodeFlags.IGNORED, new DirectoryStateInfo("Ignored", "Directory is not under version control (exists only locally) and is marked to be ignored."));
        DESCRIPTIONS.put(NodeFlags.NESTED_ROOT, new DirectoryStateInfo("Nested Root", "The directory is the root of a foreign working copy."));
        DESCRIPTIONS.put(NodeFlags.INCOMPLETE, new DirectoryStateInfo("Incomplete", "A previous update was not fully performed. Do an update again."));
        DESCRIPTIONS.put(NodeFlags.MISSING, new DirectoryStateInfo("Missing", "Directory is versioned, but does not exist locally."));
        DESCRIPTIONS.put(NodeFlags.MODIFIED, new DirectoryStateInfo("Modified", "Directory itself is modified in its properties (compared to its revision in the repository resp. to its pristine copy.)"));
        DESCRIPTIONS.put(NodeFlags.OBSTRUCTED, new DirectoryStateInfo("Obstructed", "A file exists locally, but the pristine copy (resp. repository) expects it to be a directory. Please backup the file, then remove it and update the directory from repository."));
        DESCRIPTIONS.put(NodeFlags.REMOTE, new DirectoryStateInfo("Remote", "Directory only exists in the repository. This state is only used for the remote state command."));
        DESCRIPTIONS.put(NodeFlags.REMOVED, new DirectoryStateInfo("Removed", "Directory is scheduled for removal."));
        DESCRIPTIONS.put(NodeFlags.REPLACED, new DirectoryStateInfo("Replaced", "Directory has been scheduled for removal and added again."));
        DESCRIPTIONS.put(NodeFlags.UNCHANGED, new DirectoryStateInfo("Unchanged", "Directory is under version control, not modified and equal to its revision in the repository resp. to its pristine copy."));
        DESCRIPTIONS.put(NodeFlags.UNVERSIONED, new DirectoryStateInfo("Unversioned", "Directory is not under version control and hence only exists locally."));
    }
}
