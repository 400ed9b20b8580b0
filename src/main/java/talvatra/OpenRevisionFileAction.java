/*
 * Selection action that exports one selected revision to a file the user picks, remembering the
 * last folder and URL across runs. runFor proposes a name, shows a SaveAsPage and queues an
 * ExportRevisionTask. When both a local file and session preferences exist, it also attaches a
 * RevisionFileCallback for that file. create returns null when the revision span check fails.
 */
package talvatra;

import java.io.File;
import java.util.List;

public final class OpenRevisionFileAction extends SelectionAction {
  private final ResultHandler2 queue;
  private final ParentWindow context;
  /**
   * Set only after the save dialog returns a file, and used to propose the next target location.
   */
  private RepositoryUrl lastPath;
  private File lastDirectory;

  public static OpenRevisionFileAction create(LogSelection model, ResultHandler2 queue,
                                              ParentWindow context) {
    if (model == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (!model.getContext().getRevisionSpan().check()) {
      return null;
    }

    return new OpenRevisionFileAction(model, queue, context);
  }

  private OpenRevisionFileAction(LogSelection model, ResultHandler2 queue, ParentWindow context) {
    super(model);
    if (model == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    this.queue = queue;
    this.context = context;

    model.addListener(this);
  }

  protected boolean isApplicable(LogSelection item) {
    if (item == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (item.isRunning() || item.isCancelled()) {
      return false;
    }
    List selectedEntries = item.getSelectedRevisions(true, false, false);

    return selectedEntries.size() == 1;
  }

  protected void runFor(LogSelection model) {
    if (model == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    LogSession session = model.getContext();

    List selectedEntries = model.getSelectedRevisions(true, false, false);
    Assert.isTrue(selectedEntries.size() == 1);
    RevisionItem entry = (RevisionItem) selectedEntries.get(0);

    RepositoryUrl url = entry.getRevision();
    Repository2 repository = model.createRepository();

    long revision = RevisionEntry.getRevision(entry);

    File localFile = getRevisionFile(entry, model);

    String targetName = buildTempFileName(url, revision, localFile);

    SaveAsPage d = new SaveAsPage(targetName, context);
    // Cancelling, or confirming without a file, returns before the remembered folder and URL are
    // changed.
    if (!d.showModal()) {
      return;
    }
    File targetFile = d.getSavedFile();
    if (targetFile == null) {
      return;
    }
    lastDirectory = targetFile.getParentFile();
    lastPath = url;

    boolean expandKeywords = d.isExpandKeywords();

    Preferences range = session.getRange();

    // Without session preferences or a local file, the export is queued with no callback.
    RevisionFileCallback callback = range != null && localFile != null ? new RevisionFileCallback(
        this, entry, model, range) : null;

    queue.handle(new ExportRevisionTask(url, new Long(revision), targetFile, expandKeywords, repository,
        context, callback));
  }

  /**
   * The name is the URL name, a dash and the revision, so Foo.java at revision 42 gives
   * Foo.java-42. The folder is the last one used when there is one and either no local file exists
   * or the same URL is saved again. Otherwise the local file's folder is used, and with neither
   * the name is resolved against the current working directory.
   */
  private String buildTempFileName(RepositoryUrl path, long revision, File localFile) {
    String baseName = path.getName() + "-" + revision;

    File targetFile;
    if (lastDirectory != null && (localFile == null || CompareUtil.equalsNullSafe(path, lastPath))) {
      targetFile = new File(lastDirectory, baseName);
    } else {
      if (localFile != null) {
        targetFile = new File(localFile.getParentFile(), baseName);
      } else {
        targetFile = new File(baseName);
      }
    }

    return targetFile.getAbsolutePath();
  }

  private static File getRevisionFile(RevisionItem entry, LogSelection model) {
    EntryPath path = findRevisionFile(entry, model);
    if (path == null) {
      return null;
    }

    return path.getFile();
  }

  /**
   * Package-visible so RevisionFileCallback can look the path up again; returns null when the
   * model has no details for the entry.
   */
  static EntryPath findRevisionFile(RevisionItem entry, LogSelection model) {
    RevisionDetails details = model.getDetails(entry);
    if (details == null) {
      return null;
    }
    return details.getEntryPath();
  }

  @Override
  protected void performOn(Object item) { runFor((LogSelection) item); }

  @Override
  protected boolean isApplicable(Object item) { return isApplicable((LogSelection) item); }
}
