package talvatra;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.StandardCopyOption;

/**
 * File helpers for copying, exporting and rewriting files: existence checks, deleting, replacing
 * and zip entry names.
 */
final class FileUtils {
    private FileUtils() {
    }

    /**
     * With followLinks false a symbolic link counts as existing even when its target does not.
     */
    static boolean exists(File file, boolean followLinks) {
        return followLinks ? file.exists() : Files.exists(file.toPath(), LinkOption.NOFOLLOW_LINKS);
    }

    /**
     * True for a directory without any entries.
     */
    static boolean isEmptyDirectory(File directory) {
        String[] names = directory.list();
        return names != null && names.length == 0;
    }

    /**
     * Deletes everything inside the directory and keeps the directory itself; false when something
     * could not be deleted.
     */
    static boolean wipe(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return false;
        }
        boolean success = true;
        for (File child : children) {
            if (child.isDirectory() && !Files.isSymbolicLink(child.toPath())) {
                success &= wipe(child);
            }
            success &= child.delete();
        }
        return success;
    }

    static void deleteFile(File file) throws IOException {
        Files.deleteIfExists(file.toPath());
    }

    /**
     * Moves source to target; an existing target is only replaced when overwrite is set.
     */
    static void replaceFile(File source, File target, boolean overwrite) throws IOException {
        if (overwrite) {
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            Files.move(source.toPath(), target.toPath());
        }
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do: the stream is given up anyway
        }
    }

    /**
     * The zip entry name of a directory: forward slashes and a trailing slash.
     */
    static String directoryEntryName(String relativePath) {
        String name = fileEntryName(relativePath);
        return name.endsWith("/") ? name : name + "/";
    }

    /**
     * The zip entry name of a file: forward slashes, no leading slash.
     */
    static String fileEntryName(String relativePath) {
        String name = relativePath.replace(File.separatorChar, '/');
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        return name;
    }
}
