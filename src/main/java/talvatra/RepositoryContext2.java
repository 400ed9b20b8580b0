package talvatra;

import java.io.File;

import com.miratra.svn.status.RemoteStatus;

/**
 * An entry of the working-copy model, a directory (LogEntry3) or a file (ModelNode): where it lies
 * below the project root, on disk and in the repository, and its local and remote state.
 */
public interface RepositoryContext2 {
    ModelPath getPath();

    EntryPath getEntryPath();

    File getFile();

    String getName();

    /**
     * The repository URL; null when the entry is not versioned.
     */
    RepositoryUrl getUrl();

    /**
     * The revision the entry is fixed at (an external's); null when it follows its working copy.
     */
    Long getRevision();

    boolean isFile();

    /**
     * True when the entry changed locally.
     */
    boolean isModified();

    /**
     * True while the entry waits for its state to be recomputed.
     */
    boolean isDirty();

    /**
     * What changed in the repository; null when nothing did or remote state is unknown.
     */
    RemoteStatus getRemoteStatus();

    PropertyState getPropertyState();

    /**
     * The working copy (part) the entry belongs to.
     */
    WorkingCopyInfo getWorkingCopy();

    TreeConflict getTreeConflict();
}
