package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.miratra.svn.status.DirectoryStatus;
import com.miratra.svn.status.FileStatus;
import com.miratra.svn.status.VersionedItem;

/**
 * Finds case changes on file systems that ignore case: a versioned file whose name on disk
 * differs from the versioned name only in case.
 */
public final class ConflictTracker {
    private final Set conflicted = new LinkedHashSet();
    private final Set resolved = new LinkedHashSet();

    /**
     * Case changes can only happen where the file system ignores case.
     */
    public static boolean isEnabled() {
        return Platform.isWindows() || Platform.isMac();
    }

    public void recordStatus(EntryPath path, VersionedItem status) {
        record(path, status.getFile());
    }

    public void recordStatus(EntryPath path, FileStatus status) {
        record(path, status.getFile());
    }

    public void recordStatus(EntryPath path, DirectoryStatus status) {
        record(path, status.getFile());
    }

    private void record(EntryPath path, File file) {
        File variant = isEnabled() ? findCaseVariant(file) : null;
        if (variant != null) {
            conflicted.add(path);
            EntryPath parent = path.getParent();
            if (parent != null) {
                resolved.add(EntryPath.child(parent, variant.getName()));
            }
        }
    }

    /**
     * The entry paths of the files on disk whose name differs in case from a versioned file's:
     * they are the versioned file, not unversioned files of their own.
     */
    public Set getResolvedFiles() {
        return Collections.unmodifiableSet(resolved);
    }

    /**
     * The entry paths whose file has a name on disk that differs in case.
     */
    public Set getConflictedFiles() {
        return Collections.unmodifiableSet(conflicted);
    }

    /**
     * Gives the differently cased file on disk its versioned name again, through a temporary name
     * in the same directory (a file system that ignores case can't rename it in one step), and
     * returns the versioned file.
     */
    public static File swapWithTemp(EntryPath path, Repository repository) throws IOException {
        File file = path.getFile();
        File actual = findCaseVariant(file);
        if (actual == null) {
            return file;
        }
        File temp = File.createTempFile(actual.getName() + ".", ".tmp", actual.getParentFile());
        if (!temp.delete() || !actual.renameTo(temp)) {
            throw new IOException("Can't rename " + actual + " to " + temp);
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Can't rename " + temp + " to " + file);
        }
        return file;
    }

    /**
     * The file on disk whose name equals the file's name except for case, or null when the name
     * matches exactly or there is no such file.
     */
    static File findCaseVariant(File file) {
        File dir = file.getParentFile();
        String[] names = dir != null ? dir.list() : null;
        if (names == null) {
            return null;
        }
        String name = file.getName();
        File variant = null;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return null;
            }
            if (names[i].equalsIgnoreCase(name)) {
                variant = new File(dir, names[i]);
            }
        }
        return variant;
    }
}
