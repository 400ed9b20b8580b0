package talvatra;

import java.io.File;

/**
 * Gives the current content of a working-copy file, as it is on disk.
 */
final class HeadSourceFactory {
    private HeadSourceFactory() {
    }

    public static FileSource create(EntryPath entry, Repository2 repositories) {
        // A file scheduled for deletion (or missing) has nothing on disk: its head is empty.
        File file = entry.getFile();
        return new FileSource(file.isFile() ? file : TempFiles.createTempFile(file.getName(), "head", "tmp"));
    }
}
