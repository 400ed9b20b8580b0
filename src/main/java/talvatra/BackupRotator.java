package talvatra;

import java.io.File;

/**
 * Keeps numbered backups of a file: "f" becomes "f.1", "f.1" becomes "f.2" and so on, and the
 * oldest beyond the count is deleted.
 */
final class BackupRotator {
    void rotate(File file, int count) {
        String path = file.getAbsolutePath();
        new File(path + "." + count).delete();
        for (int i = count - 1; i >= 1; i--) {
            File older = new File(path + "." + i);
            if (older.exists()) {
                older.renameTo(new File(path + "." + (i + 1)));
            }
        }
        if (file.exists()) {
            file.renameTo(new File(path + ".1"));
        }
    }
}
