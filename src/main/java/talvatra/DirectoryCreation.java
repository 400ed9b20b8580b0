/*
 * Creates a directory path under a root entry on disk, one level at a time, and can schedule each
 * new level for addition to Subversion. execute first rejects the request if the path's first
 * segment already exists, then reports that segment to the conflict listener. It then walks the
 * path chain from the shallowest level down. The SVNKit operation factory is built with the event
 * handler from target.createContext, so the given progress and cancel monitors are passed into it.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class DirectoryCreation implements CompareSpec {
  @NotNull
  public static final Set skippedStatuses = NodeFlags.of(NodeFlags.UNCHANGED, NodeFlags.MODIFIED, NodeFlags.ADDED, NodeFlags.REPLACED, NodeFlags.CONFLICTED, NodeFlags.PROPERTIES_MODIFIED, NodeFlags.MERGED, NodeFlags.IGNORED);

  private final EntryPath root;
  private final ModelPath directory;
  private final boolean addToVersioning;

  public DirectoryCreation(EntryPath root, ModelPath directory, boolean addToVersioning) {
    // The root path is rejected because the first segment below it names the directory that is
    // checked and created.
    Assert.assertTrue(!directory.isRoot());

    this.root = root;
    this.directory = directory;
    this.addToVersioning = addToVersioning;
  }

  public void execute(Repository repository,
                      Target target,
                      ConflictListener conflictListener,
                      ProgressMonitor progressMonitor,
                      CancelMonitor cancelMonitor) throws SVNException {
    LOG.debug("Create directory " + this.directory + " based at " +
                 this.root + " (add=" + this.addToVersioning +
    ")");

    File rootFile = this.root.getFile();
    File targetFile = new File(rootFile, this.directory.getFirstSegment().getName());

    // Only the top new segment is checked here; if it already exists, the call fails before
    // anything is created.
    if (targetFile.exists()) {
      throw new MultiRepositoryException("Directory '" + targetFile.getAbsolutePath() + " already exists.");
    }

    conflictListener.onAdded(EntryPath.resolve(this.root, this.directory.getFirstSegment()));

    final ISVNEventHandler svnEventHandler = target.createContext(progressMonitor, cancelMonitor);
    // The chain includes ROOT, which is removed so mkdirs and scheduling start at the first real
    // segment. For a/b the loop sees a, then a/b.
    final List directories = ModelPaths.getPathChain(this.directory);
    directories.remove(ModelPath.ROOT);

    SvnOperationFactory factory = repository.createOperationFactory(svnEventHandler);
    for (Iterator iterator = directories.iterator(); iterator.hasNext();) {
      ModelPath path = (ModelPath) iterator.next();

      File directory = new File(rootFile, path.getPath());
      // mkdirs returns false if the directory already exists, so each level must be new. A failing
      // level throws, leaving the levels made before it on disk.
      if (!directory.mkdirs()) {
        throw new MultiRepositoryException("Could not create directory '" + directory.getAbsolutePath() + ".");
      }

      if (this.addToVersioning) {
        SvnScheduleForAddition addDirectory = factory.createScheduleForAddition();

        addDirectory.addTarget(SvnTarget.fromFile(directory));
        // EMPTY depth adds only the new directory and not its contents; setAddParents also
        // schedules any unversioned parents above it.
        addDirectory.setDepth(SVNDepth.EMPTY);
        addDirectory.setAddParents(true);

        addDirectory.run();
      }
    }
  }
}
