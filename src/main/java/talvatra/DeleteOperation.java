/*
 * Deletes each batch target from disk. A target passes the checks if it is a directory with an
 * unversioned or ignored ancestor, a regular file, or a symbolic link. Plain files are removed
 * with File.delete and everything else recursively. Any failure is thrown as
 * MultiRepositoryException, and after a successful delete the target's parent is reported to the
 * conflict listener.
 */
package talvatra;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

final class DeleteOperation extends BatchOperation {
  @NotNull
  public static final Set deletableStatuses = NodeFlags.of(NodeFlags.UNVERSIONED, NodeFlags.IGNORED);

  public static final Set keptStatuses = ConflictState.setOf(ConflictState.CONFLICTED, ConflictState.UNCHANGED, ConflictState.PROPERTIES_MODIFIED, ConflictState.OBSTRUCTED, ConflictState.UNVERSIONED, ConflictState.MODIFIED,
                                                             ConflictState.LOCKED, ConflictState.REPLACED, ConflictState.MERGED, ConflictState.IGNORED, ConflictState.ADDED);

  public DeleteOperation(List targets) {
    super(targets, "Deleting {0}");
  }

  @Override
  protected void deleteTarget(EntryPath target, Repository repository, Target nodeFactory, ConflictListener conflictListener, ProgressMonitor progressMonitor, CancelMonitor cancelMonitor) throws SVNException {
    LOG.debug("Deleting " + target);

    final File targetFile = target.getFile();
    // A directory passes only if it or one of its ancestors maps to UNVERSIONED or IGNORED; the
    // true flag is passed to isDirectory as is.
    if (FileChecks.isDirectory(targetFile, true)) {
      if (this.findVersionedAncestor(target, repository) == null) {
        throw new MultiRepositoryException("Directory '" + targetFile + "' is not unversioned.");
      }
    } else if (!FileChecks.isFile(targetFile, false) && !FileChecks.isSymbolicLink(targetFile)) {
      throw new MultiRepositoryException("Can't find '" + target + "'.");
    }

    boolean deleted;

    // File.isFile follows symbolic links, so a link to a file is deleted on its own, while
    // directories and other links go through deleteRecursively.
    if (targetFile.isFile()) {
      deleted = targetFile.delete();
    } else {
      deleted = FileDeleter.deleteRecursively(targetFile);
    }

    if (!deleted) {
      throw new MultiRepositoryException("Could not delete file '" + target + "'.");
    }

    // The parent, when there is one, is passed to onAdded only after the delete has succeeded.
    EntryPath versionedParent = target.getParent(false);
    if (versionedParent != null) {
      conflictListener.onAdded(versionedParent);
    }
  }

  private EntryPath findVersionedAncestor(EntryPath child, Repository repository) throws SVNException {
    EntryPath ancestor;
    // Starts at the target itself and walks upward, calling EntryStateMapper once per level until
    // a match or the top. For example, for a/b/c where only a is unversioned, it maps c, then b,
    // and returns a.
    for (ancestor = child; ancestor != null; ancestor = ancestor.getParent(false)) {
      // could speed up!
      NodeFlags target = EntryStateMapper.map(ancestor, repository);
      if (target == NodeFlags.UNVERSIONED || target == NodeFlags.IGNORED) {
        return ancestor;
      }
    }
    return null;
  }
}
