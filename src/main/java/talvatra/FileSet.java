package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * The immutable, ordered root directories of a project (its working copies).
 */
final class FileSet implements Iterable<File> {
    private final List<File> files;

    FileSet(@NotNull File root) {
        this.files = Collections.singletonList(root);
    }

    FileSet(@NotNull List roots) {
        List<File> copy = new ArrayList<File>();
        for (Object root : roots) {
            copy.add((File) root);
        }
        this.files = Collections.unmodifiableList(copy);
    }

    static FileSet fromList(@NotNull List roots) {
        return new FileSet(roots);
    }

    /**
     * The roots as a list of files, as the settings writer stores them.
     */
    static List toList(@NotNull FileSet roots) {
        return new ArrayList<File>(roots.files);
    }

    /**
     * True when a root of one set is, contains or lies below a root of the other.
     */
    static boolean intersects(@NotNull FileSet first, @NotNull FileSet second) {
        for (File a : first.files) {
            for (File b : second.files) {
                if (isAncestor(a, b) || isAncestor(b, a)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isAncestor(File ancestor, File file) {
        String parent = ancestor.getAbsolutePath();
        String child = file.getAbsolutePath();
        return child.equals(parent) || child.startsWith(parent.endsWith(File.separator) ? parent : parent + File.separator);
    }

    /**
     * The URL of the first root working copy that belongs to the same repository as url, or null.
     * Roots that are no working copies are skipped.
     */
    static RepositoryUrl resolveUrl(@NotNull FileSet roots, @NotNull RepositoryUrl url, IgnoreRules ignoreRules) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            for (File root : roots.files) {
                SvnGetInfo getInfo = factory.createGetInfo();
                getInfo.setSingleTarget(SvnTarget.fromFile(root));
                SvnInfo info;
                try {
                    info = getInfo.run();
                } catch (SVNException e) {
                    continue;
                }
                RepositoryUrl repositoryRoot = info != null ? RepositoryUrl.of(info.getRepositoryRootUrl()) : null;
                if (repositoryRoot != null && repositoryRoot.isAncestorOf(url)) {
                    return RepositoryUrl.of(info.getUrl());
                }
            }
            return null;
        } finally {
            factory.dispose();
        }
    }

    List getFiles() {
        return files;
    }

    public Iterator<File> iterator() {
        return files.iterator();
    }

    /**
     * The absolute path of the first root, or null for an empty set.
     */
    String getPath() {
        return files.isEmpty() ? null : files.get(0).getAbsolutePath();
    }

    /**
     * The root paths separated by commas, as shown to the user.
     */
    String getDescription() {
        StringBuilder builder = new StringBuilder();
        for (File file : files) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(file.getAbsolutePath());
        }
        return builder.toString();
    }

    /**
     * Appends the root paths in parentheses, e.g. " (/home/me/wc1, /home/me/wc2)".
     */
    void appendTo(@NotNull StringBuilder builder) {
        builder.append(" (").append(getDescription()).append(')');
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileSet && files.equals(((FileSet) o).files);
    }

    @Override
    public int hashCode() {
        return files.hashCode();
    }

    @Override
    public String toString() {
        return files.toString();
    }
}
