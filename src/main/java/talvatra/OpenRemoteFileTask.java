/*
 * Exports one repository file at a given revision into a temporary file and opens it. If the
 * settings name an editor for the file's URL, that editor is launched directly. Otherwise the file
 * is loaded as an EditorDocument, given any properties collected during export, and handed to a
 * ShowFileRunnable scheduled through Initializer.invokeLater. The package-visible fields exist for
 * ShowFileRunnable, which reads them when it builds the editor view.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.tmatesoft.svn.core.SVNException;

public final class OpenRemoteFileTask extends SvnOperation
{
  final RepositoryUrl resource;
  /**
   * The constructor does not null-check this value; it is passed as is to the export.
   */
  private final Long revision;
  final Credentials clientManager;
  final RepositoryInfo repositoryInfo;
  private final GeneralSettings settings;
  private final BrowserSession workingCopy;
  final FileEditorActions runner;
  final Accelerator fileStore;
  final WindowOwner viewer;
  final Credentials notifier;
  final WorkspaceContext actionHost;
  final ListenerRegistry eventBus;
  private final AppContext window;

  public OpenRemoteFileTask(RepositoryUrl resource, Long revision, Repository2 root, ParentWindow parentWindow, BrowserSession workingCopy, Credentials clientManager, RepositoryInfo repositoryInfo, GeneralSettings settings, FileEditorActions runner, Accelerator fileStore, WindowOwner viewer, Credentials notifier, WorkspaceContext actionHost, ListenerRegistry eventBus, AppContext window)
  {
    super(root, parentWindow);
    if (resource == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (root == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    if (parentWindow == null)
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    if (workingCopy == null)
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    if (clientManager == null)
      throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
    if (repositoryInfo == null)
      throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
    if (settings == null)
      throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
    if (runner == null)
      throw new IllegalArgumentException("Argument 8 for @NotNull parameter must not be null");
    if (fileStore == null)
      throw new IllegalArgumentException("Argument 9 for @NotNull parameter must not be null");
    if (viewer == null)
      throw new IllegalArgumentException("Argument 10 for @NotNull parameter must not be null");
    if (notifier == null)
      throw new IllegalArgumentException("Argument 11 for @NotNull parameter must not be null");
    if (actionHost == null)
      throw new IllegalArgumentException("Argument 12 for @NotNull parameter must not be null");
    if (eventBus == null)
      throw new IllegalArgumentException("Argument 13 for @NotNull parameter must not be null");
    if (window == null)
      throw new IllegalArgumentException("Argument 14 for @NotNull parameter must not be null");
    this.resource = resource;
    this.revision = revision;
    this.workingCopy = workingCopy;
    this.clientManager = clientManager;
    this.repositoryInfo = repositoryInfo;
    this.settings = settings;
    this.runner = runner;
    this.fileStore = fileStore;
    this.viewer = viewer;
    this.notifier = notifier;
    this.actionHost = actionHost;
    this.eventBus = eventBus;
    this.window = window;
  }

  @Override
  protected void runOperation(Repository svnClient, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException
  {
    String path = this.resource.getUrl();
    File lockedFile = null;
    try
    {
      // lets the IOException handler compile although no IOException is declared
      if (false) {
        throw (IOException) null;
      }
      // The name ends with the file's name, so editors and file types still recognise it.
      lockedFile = TempFiles.createTempFile("openfile", "", this.resource.getName());
    }
    catch (IOException e)
    {
      throw new MultiRepositoryException(e);
    }

    // exportRevision fills this list. The first string found is used as the encoding, and the last
    // as raw properties text.
    ArrayList commitLockToken = new ArrayList();
    // The revision returned here, not the requested field, is what ShowFileRunnable puts in the
    // window title.
    long revision = ExportRevisionTask.exportRevision(this.resource, this.revision, lockedFile, true, true, svnClient, commitLockToken);

    // The editor lookup is keyed by the full repository URL, not by the temporary file's path.
    Editor editor = this.settings.findEditor(path);
    String owner = ListHelper.findFirstString(commitLockToken);
    if (owner == null)
    {
      owner = this.workingCopy.getEncoding();
    }

    String rawProps = ListHelper.findLastString(commitLockToken);
    EditorDocument document;
    if (editor != null)
    {
      // The external-editor path returns before any properties are applied or a view is scheduled.
      editor.prepareLaunch(lockedFile, owner, null, getErrorHandler()).launch();
      return;
    }
    try {
      document = DocumentFactory.createDocument(new FileSource(lockedFile), null, owner);
    } catch (IOException e) {
      // A failed load is reported through the task's error handler and ends the task with no view.
      ErrorReporter.reportIOException(e, getErrorHandler(), log);
      return;
    }

    if (rawProps != null) {
      DocumentProperties.apply(ValueParser.parse(rawProps), document);
    }

    Runnable showFile = new ShowFileRunnable(this, revision, document);

    // The document is created on this thread; only opening the view is deferred.
    Initializer.invokeLater(showFile);
  }
}
