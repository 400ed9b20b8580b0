package talvatra;

/**
 * The lock state of a working-copy entry: no lock, locked by this working copy, a lock token
 * that is broken or stolen in the repository, or locked by someone else. ROOT stands for a
 * working-copy root directory, which is never locked.
 */
public final class FileState {
    public static final FileState NONE = new FileState("not locked");
    public static final FileState NORMAL = NONE;
    public static final FileState LOCKED = new FileState("locked");
    public static final FileState BROKEN = new FileState("broken");
    public static final FileState STOLEN = new FileState("stolen");
    public static final FileState OTHER = new FileState("locked by other");
    public static final FileState ROOT = new FileState("working copy root");

    private final String name;

    private FileState(String name) {
        this.name = name;
    }

    public String getStateName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
