/*
 * Opens a project as an SVN operation and, on failure paths, closes it again on the Swing event
 * thread. runOperation validates the workspace, lets checkProjectRoots decide about invalid roots,
 * upgrades old-format working copies after confirmation, records tag/branch layouts per root and
 * restores stored change sets. It then runs the completion callback, collects the paths to scan
 * into a ConflictRegistry, schedules a ProjectScanRunnable and warns about working copies on
 * network drives. The helper runnables reach back into this task through the package-private
 * fields window, projectList, rootNode, scanContext and scanOptions.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.ISVNCanceller;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminAreaFactory;
import org.tmatesoft.svn.core.wc.ext17.SvnCleaner;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.wc2.SvnUpgrade;

public final class ProjectOpenTask extends SvnOperation
{
  /**
   * Package-private so ProjectScanRunnable logs scan results under the same logger.
   */
  static final Logger log2 = LoggerFactory.getLogger( "talvatra.project.scan" );

  private final Project2 project;
  final ProjectWindow window;
  private final ChangeSetHolder workspace;
  private final StatusSettings projectSaver;
  final EntryPath rootNode;
  private final ClientContext workingCopyRegistry;
  final ProjectList projectList;
  private final TransactionManager statusListener;
  private final Context context7;
  final NodeModel scanContext;
  final StatusTreeView2 scanOptions;
  private final Notifier scanHandler;
  private final Runnable completionCallback;


  /**
   * Returns true when nothing needs upgrading or every listed working copy was upgraded and
   * cleaned, and false when the user declines the confirmation. Each file is upgraded under its
   * own activity; an SVNException from an upgrade stops the loop and propagates, leaving later
   * files untouched, and workspace.reload runs only after every file has been processed.
   */
  public static boolean upgradeWorkingCopies(
    List upgradables,
    ChangeSetHolder workspace,
    ActivityHost window,
    Repository repository,
    ConflictRegistry conflictRegistry,
    ProgressMonitor eventHandler,
    ParentWindow parentWindow
  ) throws SVNException
  {
    // An empty list returns at once, without showing any dialog.
    if ( upgradables.isEmpty() )
    {
      return true;
    }

    final String TITLE;
    final StringBuilder stringBuilder = new StringBuilder();

    // The dialog text differs for one or several working copies; both variants end with the same
    // two notes on server compatibility and older clients.
    if ( upgradables.size() == 1 )
    {
      TITLE = "The working copy needs to be upgraded to Subversion 1.7 format.";
      stringBuilder.append( "The working copy at " ).append( upgradables.get( 0 ) );
      stringBuilder.append( " has old format." );
      stringBuilder.append( " To use the working copy with TalvaTra " ).append( AppInfo.getInstance().getVersion() ).append( " it needs to be upgraded now." );
    }
    else
    {
      TITLE = "The working copies need to be upgraded to Subversion 1.7 format.";
      // Paths are separated by a comma and line break, and the last one is followed by a period.
      stringBuilder.append( "Following working copies have old format:\n\n" );

      //noinspection unchecked
      for ( final Iterator it = upgradables.iterator(); it.hasNext(); )
      {
        stringBuilder.append( ( (File) it.next() ).toString() );

        if ( it.hasNext() )
        {
          stringBuilder.append( ",\n" );
        }
      }

      stringBuilder.append( ".\n\n" );
      stringBuilder.append( " To use these working copies with TalvaTra " ).append( AppInfo.getInstance().getVersion() ).append( " they need to be upgraded now." );
    }

    stringBuilder.append( "\n\nUpgrading a working copy is independent of the server, " +
        "i.e. you can for example have an SVN 1.7 working copy accessing SVN 1.6 servers." );
    stringBuilder.append( "\n\nNote, however, that you can't access upgraded working " +
        "copies with SVN 1.6 (and older) clients anymore." );

    // Declining returns before any working copy is touched.
    if ( !Dialogs.confirm( "Project", TITLE, stringBuilder.toString(), "Upgrade", false, parentWindow ) )
    {
      return false;
    }

    //noinspection unchecked
    for ( final File file : (List<File>) upgradables )
    {
      final Activity activityHandle = window.startActivity(
        Strings.get( Labels.text( "Upgrade " + file.getAbsolutePath() ) ) );

      // succeeded and message are handed to activityHandle.finish in the finally block, so they
      // must reflect the outcome at the moment the try block is left.
      boolean succeeded = false;
      String message = null;

      try
      {
        final WorkingCopyLocator eventHandlerProvider = workspace.getEventHandlerProvider();

        // 1. run upgrade command
        final List upgradedFiles = new ArrayList();
        // The collector records the file of each UPGRADE event into upgradedFiles and forwards
        // every event to the activity progress handler.
        final UpgradeEventCollector upgradeEventHandler = new UpgradeEventCollector(
          upgradedFiles,
          new EventHandlerWrapper( new ActivityProgressHandler( activityHandle, eventHandlerProvider ) )
        );

        // The repository's working-copy database is closed before the upgrade operation is created
        // and run on the file.
        repository.getWcContext().getDb().close();
        log2.info( "Upgrading " + file );

        final SvnOperationFactory operationFactory = repository.createOperationFactory( upgradeEventHandler );
        final SvnUpgrade upgrade = operationFactory.createUpgrade();
        upgrade.addTarget( SvnTarget.fromFile( file ) );
        upgrade.run();

        // Set as soon as the upgrade command returns; only a WC_CORRUPT error during cleanup turns
        // it back to false.
        succeeded = true;

        final CleanupProgress progressHandler = CleanupProgress.create( eventHandlerProvider, activityHandle );
        boolean hasUnexpectedMessages = false;

        // 2. run a working copy cleanup on each upgraded root to repair inconsistencies
        for ( Object upgradedEntry : upgradedFiles )
        {
          // Each upgraded root gets its own CleanupListener, but all share one CleanupProgress
          // bound to this activity.
          log2.info( "Checking admin area for " + upgradedEntry );

          final File entryFile = (File) upgradedEntry;
          final CleanupListener cleanupListener = new CleanupListener(
            (File) upgradedEntry,
            workspace.getEventHandlerProvider(),
            progressHandler,
            eventHandler
          );

          // Cleanup runs in FIX_PROBLEMS mode with the upgrade's authentication manager and
          // options, and with ISVNCanceller.NULL so it cannot be cancelled.
          final SvnCleaner cleaner = new SvnCleaner(
            entryFile,
            null,
            SvnCleaner.CleanerAction.FIX_PROBLEMS,
            cleanupListener,
            operationFactory.getAuthenticationManager(),
            operationFactory.getOptions(),
            ISVNCanceller.NULL );

          cleaner.setDavCheck( false );
          try
          {
            cleaner.runClean();
          }
          catch ( SVNException e )
          {
            // Only WC_CORRUPT aborts: it marks the activity failed with the error text and escapes
            // wrapped in an Error, which the SVNException handler below does not catch; any other
            // cleanup error is dropped and the next entry is processed.
            if ( e.getErrorMessage().getErrorCode() == SVNErrorCode.WC_CORRUPT )
            {
              succeeded = false;
              message = e.getMessage();
              throw new Error( e );
            }
          }
          finally
          {
            // The cleaner is disposed whether cleanup succeeded, failed quietly or aborted.
            cleaner.dispose();
          }

          com.miratra.svn.status.StatusUtil.refresh( (File) upgradedEntry, repository );

          // Unexpected messages are accumulated across all entries of this working copy, so at
          // most one dialog is shown per upgraded file.
          hasUnexpectedMessages |= cleanupListener.hasUnexpectedMessage();
        }

        if ( hasUnexpectedMessages )
        {
          Dialogs.showError( "Upgrade", "Working copy inconsistencies have been detected on upgrade.",
            "On upgrade, TalvaTra checks the working copy for certain kinds of inconsistencies. " +
              "Those which are detected have been repaired. There may still be undetected " +
              "problems, which may result in various kinds of failures. Hence, we recommend to " +
              "perform a fresh Check Out of the working copy as soon as possible.",
            false, parentWindow );
        }
      }
      catch ( SVNException e )
      {
        // The upgrade's error text becomes the activity's message before the exception is rethrown
        // to the caller.
        message = e.getMessage();
        throw e;
      }
      finally
      {
        activityHandle.finish( message, succeeded );
      }
    }

    // Reload happens once, after every working copy has been upgraded, with fresh empty lists as
    // its last two arguments.
    workspace.reload( workspace.getRoot(), repository, conflictRegistry, new ArrayList(), new ArrayList() );

    return true;
  }

  public ProjectOpenTask(
    final Repository2 repository,
    final Runnable completionCallback,
    final Notifier scanHandler,
    final Project2 repositoryRoot,
    final ProjectWindow window,
    final ChangeSetHolder workspace,
    final StatusSettings projectSaver,
    final EntryPath rootNode,
    final ClientContext workingCopyRegistry,
    final ProjectList projectList,
    final TransactionManager statusListener,
    final Context context7,
    final NodeModel scanContext,
    final StatusTreeView2 scanOptions
  )
  {
    // The operation's parent window is taken from context7.
    super( repository, context7.getParentWindow() );
    this.completionCallback = completionCallback;
    this.scanHandler = scanHandler;
    this.project = repositoryRoot;
    this.window = window;
    this.workspace = workspace;
    this.projectSaver = projectSaver;
    this.rootNode = rootNode;
    this.workingCopyRegistry = workingCopyRegistry;
    this.projectList = projectList;
    this.statusListener = statusListener;
    this.context7 = context7;
    this.scanContext = scanContext;
    this.scanOptions = scanOptions;
  }

  @Override
  protected void runOperation( final Repository repository, final ProgressMonitor eventHandler, CancelMonitor cancelMonitor )
    throws SVNException
  {
    // Each early return leaves closing the project to a runnable already posted with invokeLater;
    // this method never closes it directly.
    log2.info( "Opening " + project );
    // May be null; the stored change sets are applied only when a store exists.
    final ChangeSetStore changeSetStore = project.getChangeSets( context7.getChangeSetSource() );

    final List obsoleteFormatDirs = new ArrayList();
    final List invalidRoots = new ArrayList();
    // validate fills the two lists: old-format directories go to the upgrade step, and invalid
    // roots arrive as strings for checkProjectRoots.
    workspace.validate( repository, obsoleteFormatDirs, invalidRoots );

    if ( !checkProjectRoots( invalidRoots ) )
    {
      return;
    }

    // This registry is only handed to the upgrade and reload; the scan uses a separate registry
    // built below.
    final ConflictRegistry conflictRegistry = new ConflictRegistry();

    if ( !upgradeWorkingCopies( obsoleteFormatDirs, workspace, window, repository,
      conflictRegistry, eventHandler, getErrorHandler() ) )
    {
      SwingUtilities.invokeLater( new CloseProjectRunnable( this ) );
      return;
    }

    //noinspection unchecked
    for ( final File file : (Iterable<File>) project.getRoots() )
    {
      try
      {
        // The working-copy format is only logged; failing to read it does not stop the loop.
        final int adminAreaEntriesVersion = SVNAdminAreaFactory.checkWC( file, false );
        log2.info( "Working copy format is " + adminAreaEntriesVersion + "." );
      }
      catch ( SVNException e1 )
      {
        log2.info( "Could not determine admin area version." );
      }

      final RepositoryUrl localWcRoot;
      final RepositoryUrl remoteWcRoot;
      try
      {
        // A root whose local or remote root cannot be determined is skipped without layout
        // detection.
        localWcRoot = WorkingCopyRoots.getLocalRoot( file, true, repository );
        remoteWcRoot = WorkingCopyRoots.getRemoteRoot( file, repository );
      }
      catch ( SVNException exception )
      {
        continue;
      }

      final TagBranchLayout tagBranchLayout = workingCopyRegistry
        .detectLayout( localWcRoot, false, remoteWcRoot );

      // A layout is added only when one was detected and it is not already registered, which
      // avoids duplicates across roots.
      if ( tagBranchLayout != null &&
        !workingCopyRegistry.getLayouts().contains( tagBranchLayout ) )
      {
        workingCopyRegistry.addLayout( tagBranchLayout );
      }

    }

    if ( changeSetStore != null )
    {
      // Stored change sets are rebuilt against the current model roots; entries outside every root
      // are dropped.
      final ChangeSetManager managerFromStore = buildRootSet( changeSetStore, workspace.getModelRoots() );
      workspace.setChangeSets( managerFromStore );
    }

    // projectSaver receives the current change sets: the rebuilt ones when a store existed,
    // otherwise whatever the workspace already held.
    projectSaver.update( project.getFileFilter(), workspace.getChangeSets() );

    // The completion callback runs before the scan is scheduled and before any network-drive
    // warning.
    completionCallback.run();

    // Collects the paths the scan should cover: the ancestors of a non-root rootNode, or the
    // workspace root nodes otherwise.
    final ConflictRegistry conflictRegistry2 = new ConflictRegistry();
    // A null rootNode, or one that is a root, falls into the branch that registers every workspace
    // root.
    if ( rootNode != null && !rootNode.isRoot() )
    {
      //noinspection unchecked
      final List objects = rootNode.getAncestors( true );
      //noinspection unchecked
      final List paths = EntryPath.toPaths( objects );

      for ( final Object object : paths )
      {
        final EntryPath obj = (EntryPath) object;
        conflictRegistry2.register( obj );
      }

      conflictRegistry2.registerRoot( rootNode );
    }
    else
    {
      // open project
      final ChangeSetManager changeSets = workspace.getChangeSets();

      //noinspection unchecked
      final List roots = workspace.getRootNodes();

      //noinspection unchecked
      for ( final Iterator it = roots.iterator(); it.hasNext(); )
      {
        // This local PathNode shadows the rootNode field for the rest of the loop body.
        final PathNode rootNode = (PathNode) it.next();
        // With recursive viewing each root path is registered, plus every entry of every change
        // set; those entries are registered again for each root.
        if ( project.getFileFilter().getViewRecursive() )
        {
          conflictRegistry2.register( rootNode.getPath() );

          if ( changeSets != null )
          {
            //noinspection unchecked
            for ( final Iterator it2 = changeSets.getChangeSets().iterator(); it2.hasNext(); )
            {
              final ChangeSet changeSet = (ChangeSet) it2.next();
              //noinspection unchecked
              for ( final Iterator it3 = changeSet.getEntries().iterator(); it3.hasNext(); )
              {
                final EntryPath entryPath = (EntryPath) it3.next();
                conflictRegistry2.register( entryPath );
              }
            }
          }
        }
        else
        {
          // Without recursive viewing the root path goes through registerRoot instead of register.
          conflictRegistry2.registerRoot( rootNode.getPath() );
        }
      }
    }

    // The field rootNode decides here: null yields no scan task, otherwise ScanTaskFactory2
    // installs one through Initializer.invokeAndWait, and ScanCompleteRunnable uninstalls it when
    // scanning ends.
    final TreeSelectionHandler3 scanTask = rootNode == null
      ? null
      : (TreeSelectionHandler3) Initializer.invokeAndWait(
        new ScanTaskFactory2( this )
      );
    // ProjectScanRunnable records its start time when constructed, so the logged duration counts
    // from this scheduling call.
    scanHandler.schedule( conflictRegistry2, new ProjectScanRunnable( workspace, context7,
      statusListener, scanTask ) );

    //noinspection unchecked
    for ( final Iterator it = workspace.getLocalModels().iterator(); it.hasNext(); )
    {
      final LocalTreeModel localTreeModel = (LocalTreeModel) it.next();
      final File file = localTreeModel.getRootFile();

      // Each network-drive working copy gets its own warning unless shouldWarn is false; the
      // dialog's SuppressWarningOption calls markNotified so later openings skip it.
      if ( NetworkDrives.isNetworkDrive( file ) && projectList.shouldWarn( file ) )
      {
        Dialogs.showWarning( "Project",
          "Working copy " + file.getAbsolutePath() + " is located on a network drive what is not recommended.",
          "Working copies which are located on network drives usually exhibit bad performance and, " +
            "depending on the type of network share, there may be other problems resulting in SVN " +
            "operation failures.",
          false, getErrorHandler(), new SuppressWarningOption( this, file ) );
      }
    }
  }

  /**
   * Returns true when there are no invalid roots, when at least one model root is versioned, or
   * when the dialog answer is 8; every false result has first posted a runnable that closes the
   * project.
   */
  private boolean checkProjectRoots( final List invalidRoots )
  {
    if ( invalidRoots.isEmpty() )
    {
      return true;
    }

    final StringBuilder builder = new StringBuilder();

    //noinspection unchecked
    for ( final Iterator it = invalidRoots.iterator(); it.hasNext(); )
    {
      // The invalid-root descriptions are joined one per line for the Details text.
      final String text = (String) it.next();
      builder.append( text );
      if ( it.hasNext() )
      {
        builder.append( "\n" );
      }
    }

    // a project which is not in the project list is closed right away
    final boolean approveErrors = !projectList.getItems().contains( project );
    // Uses getItems().contains, i.e. equality, unlike containsProject, which compares by identity.
    if ( approveErrors )
    {
      Dialogs.showError( "Project", "Project root directory does not exist or is not under Subversion control.",
        "Details: " + builder.toString(), false, getErrorHandler() );
      SwingUtilities.invokeLater( new ReturnToListRunnable( this ) );
      return false;
    }

    // check whether there is any valid model root
    int validRoots = 0;
    final LocalTreeModels roots = workspace.getModelRoots();

    for ( final Iterator it = roots.iterator(); it.hasNext(); )
    {
      final LocalTreeModel localTreeModel = (LocalTreeModel) it.next();
      // The loop breaks at the first root whose node is not NodeFlags.UNVERSIONED, so validRoots
      // ends up 0 or 1.
      if ( localTreeModel.getRootNode() != NodeFlags.UNVERSIONED )
      {
        validRoots += 1;
        break;
      }
    }

    if ( validRoots > 0 )
    {
      return true;
    }

    // no valid roots, shall we keep it?
    final String title;
    // The title wording depends on whether the workspace has exactly one model root.
    if ( roots.getModels().size() == 1 )
    {
      title = "The project root directory doesn't seem to be under Subversion control.";
    }
    else
    {
      title = "None of the project root directories seems to be under Subversion control.";
    }

    final int answer = Dialogs.choose( "Project", title + " What do you want to do?",
      "Details: " + builder.toString(), "Keep Open", "Remove Project", false, context7.getParentWindow() );
    // The answer is passed on unchanged; RemoveOrKeepProjectRunnable removes the project only when
    // it is 4 and closes it in every case.
    if ( answer != 8 )
    {
      // not kept: close the project, removing it if requested
      SwingUtilities.invokeLater( new RemoveOrKeepProjectRunnable( this, answer ) );
      return false;
    }

    // With answer 8, opening continues although no root is versioned.
    return true;
  }

  /**
   * Rebuilds a ChangeSetManager from stored settings: each stored entry becomes a change set with
   * its text and both flags, keeping only those paths that resolve inside a model root.
   */
  private static ChangeSetManager buildRootSet( final ChangeSetStore changeSetStore,
    final LocalTreeModels rootCollection )
  {
    final ChangeSetManager changeSets = new ChangeSetManager();

    //noinspection unchecked
    final List changeSetsFromStore = changeSetStore.getChangeSets();
    for ( final Iterator storeIt = changeSetsFromStore.iterator(); storeIt.hasNext(); )
    {
      final PathGroupSettings changeSetEntity = (PathGroupSettings) storeIt.next();

      // Created empty and filled by one replaceEntries call once all paths are resolved; if no
      // path resolves it stays an empty change set.
      final ChangeSet changeSet =
        changeSets.createChangeSet(
          changeSetEntity.getText(),
          Collections.emptySet(),
          changeSetEntity.isDeleteWhenEmpty(),
          changeSetEntity.isRemoveUnchangedEntries()
        );

      // A HashSet, so paths that resolve to equal EntryPath values are kept once.
      final Set paths = new HashSet();

      //noinspection unchecked
      for ( final Iterator pathIt = changeSetEntity.getPaths().iterator(); pathIt.hasNext(); )
      {
        final String fileName = (String) pathIt.next();
        final EntryPath entryPath = resolveRoot( fileName, rootCollection );
        if ( entryPath == null )
        {
          // skip, as we don't have such model root
          continue;
        }

        paths.add( entryPath );
      }

      changeSet.replaceEntries( paths );
    }

    return changeSets;
  }

  /**
   * Maps a stored file name to an EntryPath under the model root containing it, or to null when no
   * model contains the file or relativize returns null.
   */
  private static EntryPath resolveRoot( final String fileName, final LocalTreeModels rootCollection )
  {
    final File file = new File( fileName );
    final LocalTreeModel localTreeModel = rootCollection.findModel( file );
    if ( localTreeModel == null )
    {
      return null;
    }

    final ModelPath relative = FileNameFormatter.relativize( localTreeModel.getRootDirectory(), file );
    if ( relative == null )
    {
      return null;
    }
    return EntryPath.of( localTreeModel.getRootEntryPath(), relative );
  }

}
