package talvatra;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

/**
 * Checks on local paths. The boolean argument tells whether a symbolic link is followed to its
 * target or judged as the link itself.
 */
final class FileChecks {
    private FileChecks() {
    }

    static boolean isDirectory(File file, boolean followLinks) {
        return file != null && Files.isDirectory(file.toPath(), options(followLinks));
    }

    static boolean isFile(File file, boolean followLinks) {
        return file != null && Files.isRegularFile(file.toPath(), options(followLinks));
    }

    static boolean isSymbolicLink(File file) {
        return file != null && Files.isSymbolicLink(file.toPath());
    }

    static boolean isExistingDirectory(File file, boolean followLinks) {
        return isDirectory(file, followLinks);
    }

    /**
     * A target is invalid when something other than a directory already stands at its path.
     */
    static boolean isInvalidTarget(File file, boolean followLinks) {
        Path path = file.toPath();
        return Files.exists(path, options(followLinks)) && !Files.isDirectory(path, options(followLinks));
    }

    private static LinkOption[] options(boolean followLinks) {
        return followLinks ? new LinkOption[0] : new LinkOption[] { LinkOption.NOFOLLOW_LINKS };
    }
}
