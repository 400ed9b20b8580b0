package talvatra;

import java.io.File;

/**
 * A checked-out copy of a compared file.
 */
final class FileTarget {
    private final File file;

    FileTarget(File file) {
        this.file = file;
    }

    File getFile() {
        return file;
    }
}
