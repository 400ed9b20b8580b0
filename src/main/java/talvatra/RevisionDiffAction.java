/*
 * Builds a two-sided comparison of a RevisionPair. The old PegLocation is written to a temp file
 * as the left side and the new one as the right side. create constructs the action and passes it
 * straight to the result handler. The titles for both sides are computed from the two locations
 * before the base class is constructed.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

public final class RevisionDiffAction extends DiffActionBase {
  private final RevisionPair revisionPair;

  /**
   * Nothing is returned; once created, the action is reachable only through the queue.
   */
  public static void create(RevisionPair revisionPair, ResultHandler2 queue, Repository2 repository2,
                            ParentWindow context, DiffSettings settings, ColorScheme pathResolver,
                            Credentials credentials, AppContext parent) {
    RevisionDiffAction action = new RevisionDiffAction(revisionPair, repository2, context, settings, pathResolver,
        credentials, parent);
    queue.handle(action);
  }

  private RevisionDiffAction(RevisionPair revisionPair, Repository2 repository, ParentWindow context,
                             DiffSettings settings, ColorScheme pathResolver, Credentials credentials, AppContext parent) {
    super(buildTitles(pathResolver, revisionPair), settings, repository, credentials, parent, context);

    this.revisionPair = revisionPair;
  }

  @Override
  protected DiffSide createLeftSide(Repository repository, ProgressMonitor progress) throws SVNException {
    // The left side always uses the old revision and the right side the new one; swapping the
    // pair's members swaps the sides.
    DiffSide c = createSideContent(repository, progress, revisionPair.getOldRevision());
    if (c == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return c;
  }

  @Override
  protected DiffSide createRightSide(Repository repository, ProgressMonitor progress) throws SVNException {
    DiffSide c = createSideContent(repository, progress, revisionPair.getNewRevision());
    if (c == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return c;
  }

  @Override
  protected DiffPanel getDiffPanel(DiffView view) {
    return null;
  }

  private DiffSide createSideContent(Repository repository, ProgressMonitor progress, PegLocation location) throws SVNException {
    File targetFile;
    try {
      // lets the IOException handler compile although no IOException is declared
      if (false) {
        throw (IOException) null;
      }
      // The name parts are compare, r plus the revision, and the entry's file name, so the two
      // sides of one file differ only in the revision part.
      targetFile = TempFiles.createTempFile("compare", "r" + location.getRevision(), location.getEntryPath()
          .getName());
    } catch (IOException e) {
      // A failure to create the temp file surfaces as MultiRepositoryException.
      throw new MultiRepositoryException(e);
    }

    DiffSide c = createSide(location, targetFile, true, repository, progress);
    if (c == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return c;
  }

  /**
   * The active title is the new entry's formatted path, and each side title is the file name with
   * its revision in parentheses. When the roots differ, each non-null root is appended after a
   * dash: old Foo.java at 10 under root A and new at 12 under root B give Foo.java (10) - A and
   * Foo.java (12) - B. Equal roots, including both null, add nothing.
   */
  private static DiffTitles buildTitles(ColorScheme pathResolver, RevisionPair revisionPair) {
    PegLocation newRevision = revisionPair.getNewRevision();
    PegLocation oldRevision = revisionPair.getOldRevision();

    String activeTitle = pathResolver.formatPath(newRevision.getEntryPath());
    String leftSideExtra = oldRevision.getEntryPath().getName();
    String rightSideExtra = newRevision.getEntryPath().getName();

    StringBuilder leftSide = new StringBuilder();
    StringBuilder rightSide = new StringBuilder();
    leftSide.append(oldRevision.getEntryPath().getName());
    rightSide.append(newRevision.getEntryPath().getName());
    leftSide.append(revisionSuffix(oldRevision));
    rightSide.append(revisionSuffix(newRevision));

    RepositoryUrl oldRoot = oldRevision.getEntryPath().getRootUrl();
    RepositoryUrl newRoot = newRevision.getEntryPath().getRootUrl();
    if (!CompareUtil.equalsNullSafe(oldRoot, newRoot)) {
      if (oldRoot != null) {
        leftSide.append(" - ");
        leftSide.append(pathResolver.formatPath(oldRoot));
      }
      if (newRoot != null) {
        rightSide.append(" - ");
        rightSide.append(pathResolver.formatPath(newRoot));
      }
    }

    return new DiffTitles(activeTitle, leftSideExtra, rightSideExtra, leftSide.toString(), rightSide.toString());
  }

  private static String revisionSuffix(PegLocation location) {
    return " (" + String.valueOf(location.getRevision()) + ")";
  }
}
