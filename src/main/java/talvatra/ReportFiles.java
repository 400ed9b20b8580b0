package talvatra;

import java.io.File;
import java.io.IOException;

/**
 * Creates the folders a change report checks the compared files out to.
 */
final class ReportFiles {
    private ReportFiles() {
    }

    /**
     * A new empty folder in the parent folder, named after the prefix and suffix.
     */
    static File create(String prefix, String suffix, File parent) throws IOException {
        File folder = File.createTempFile(prefix + "_", "_" + suffix, parent);
        if (!folder.delete() || !folder.mkdir()) {
            throw new IOException("Could not create the folder " + folder);
        }
        return folder;
    }
}
