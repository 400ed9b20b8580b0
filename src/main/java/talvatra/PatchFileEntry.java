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
    private final MergeFileSet files;

    PatchFileEntry(EntryPath path, PatchFileState state, List issues) {
        this(path, state, issues, null);
    }

    /**
     * @param files the base, local, latest and result files of the preview; null when the patch
     *              was not applied to a copy of the file
     */
    PatchFileEntry(EntryPath path, PatchFileState state, List issues, MergeFileSet files) {
        this.path = path;
        this.state = state;
        this.issues = Collections.unmodifiableList(issues);
        this.files = files;
    }

    /**
     * The base, local, latest and result files of the preview; null when there are none.
     */
    MergeFileSet getMergeFiles() {
        return files;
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
