package talvatra;

import java.io.File;

/**
 * Decides which entries go into a change set: versioned files only, as Subversion keeps
 * changelists for files. An entry with local changes counts as tracked.
 */
final class FileFilter implements java.io.FileFilter {
    boolean accepts(RepositoryContext2 node) {
        return node != null && node.isFile() && node.getUrl() != null;
    }

    boolean isTracked(RepositoryContext2 node) {
        return node.isModified();
    }

    public boolean accept(File file) {
        return file.isFile() && !ConflictState.setOf(".svn", "_svn").contains(file.getParentFile().getName());
    }
}
