package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * One file of a patch in the patch preview: its working-copy path, whether it can be previewed
 * or applied, and the problems found with it.
 */
final class PatchFileEntry {
    private final EntryPath path;
    private final PatchFileState state;
    private final List issues;

    PatchFileEntry(EntryPath path, PatchFileState state, List issues) {
        this.path = path;
        this.state = state;
        this.issues = Collections.unmodifiableList(issues);
    }

    String getName() {
        return path.getName();
    }

    EntryPath getPath() {
        return path;
    }

    File getFile() {
        return path.getFile();
    }

    PatchFileState getState() {
        return state;
    }

    /** The PatchIssues of the file; empty when there are none. */
    List getIssues() {
        return issues;
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
