package talvatra;

import java.io.File;

/**
 * What a file looks like on disk at the moment it is probed, read once.
 */
public final class FileProbe {
    private final File file;
    private final boolean exists;
    private final boolean directory;
    private final long length;
    private final long lastModified;

    private FileProbe(File file) {
        this.file = file;
        exists = file.exists();
        directory = exists && file.isDirectory();
        length = exists && !directory ? file.length() : 0L;
        lastModified = exists ? file.lastModified() : 0L;
    }

    /**
     * Probes the child of file with the given name; an empty name probes file itself.
     */
    public static FileProbe open(File file, String name) {
        return new FileProbe(name == null || name.length() == 0 ? file : new File(file, name));
    }

    public File getFile() {
        return file;
    }

    public boolean exists() {
        return exists;
    }

    public boolean isDirectory() {
        return directory;
    }

    public long getLength() {
        return length;
    }

    public long getLastModified() {
        return lastModified;
    }
}
