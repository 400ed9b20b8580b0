/*
 * Decides whether a file lies on a network share, first from a UNC-style path prefix and otherwise
 * from the file-system type the platform reports for the file's store.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Tells whether a directory lies on a network share.
 */
final class NetworkDrives {
    private NetworkDrives() {
    }

    public static boolean isNetworkDrive(File file) {
        String path = file.getAbsolutePath();
        if (path.startsWith("\\\\") || path.startsWith("//")) {
            return true;
        }
        // A path that cannot be reached, such as one that does not exist, makes getFileStore
        // throw, and the answer is then false.
        try {
            FileStore store = Files.getFileStore(file.toPath());
            String type = store.type().toLowerCase(Locale.ROOT);
            return type.contains("nfs") || type.contains("cifs") || type.contains("smb") || type.contains("afp")
                   || type.contains("webdav") || type.equals("fuse.sshfs");
        } catch (IOException e) {
            return false;
        }
    }
}
