package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies a file's bytes over another file.
 */
final class FileCopier {
    private FileCopier() {
    }

    /** Replaces the target's content with the source's; a read-only target is replaced too. */
    static void copy(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
