package talvatra;

import java.io.File;

/**
 * A change of a file reported by the file monitor: the file and whether it was created, changed
 * or deleted.
 */
public final class FileChangeEvent {
    public static final int CREATED = 1;
    public static final int MODIFIED = 2;
    public static final int DELETED = 3;
    /**
     * Events were lost; anything below the file may have changed.
     */
    public static final int OVERFLOW = 4;

    private final File file;
    private final int type;

    public FileChangeEvent(File file, int type) {
        this.file = file;
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return file + " (" + type + ")";
    }
}
