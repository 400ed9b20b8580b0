package talvatra;

import java.io.File;

/**
 * One item's state as the status cache reports or stores it.
 */
public final class StatusEvent {
    private final Entry entry;
    private final EventKind kind;
    private final NodeState nodeState;
    private final DirectoryState directoryState;
    private final ChangeType changeType;
    private final boolean remote;
    private final boolean locked;

    /**
     * @param url        the item's repository URL; null when it has none
     * @param changeType ChangeType.ADDED or DELETED when a directory reports a child that came or
     *                   went; null otherwise
     */
    public StatusEvent(File file, RepositoryUrl url, EventKind kind, NodeState nodeState, DirectoryState directoryState,
                       ChangeType changeType, boolean remote, boolean locked) {
        this.entry = new Entry(file, url);
        this.kind = kind;
        this.nodeState = nodeState;
        this.directoryState = directoryState;
        this.changeType = changeType;
        this.remote = remote;
        this.locked = locked;
    }

    public Entry getEntry() {
        return entry;
    }

    public EventKind getKind() {
        return kind;
    }

    public NodeState getNodeState() {
        return nodeState;
    }

    public DirectoryState getDirectoryState() {
        return directoryState;
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    /**
     * True when the state describes a change in the repository rather than in the working copy.
     */
    public boolean isRemote() {
        return remote;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * The item an event is about: its local file and its repository URL.
     */
    public static final class Entry {
        private final File file;
        private final RepositoryUrl repository;

        Entry(File file, RepositoryUrl repository) {
            this.file = file;
            this.repository = repository;
        }

        public File getFile() {
            return file;
        }

        /**
         * Null for an unversioned item.
         */
        public RepositoryUrl getRepository() {
            return repository;
        }
    }
}
