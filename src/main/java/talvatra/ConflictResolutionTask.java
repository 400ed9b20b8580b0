/*
 * Opens conflict resolution for one working-copy file. resolveConflict reads svn:mime-type at the
 * working revision and sends binary files to a resolve dialog scheduled through
 * EnvironmentGuard.runLater. For text files it first tries the conflict files named by the file's
 * status. When that returns false, it falls back to a conflict file set found among the parent
 * folder's entry states. Both text paths build a ConflictFiles for launchConflictEditor, which
 * either calls the automatic resolver directly or starts a session and schedules a
 * ConflictSolverLauncher that reads this task's package-private fields.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import com.miratra.svn.status.ConflictFileInfo;
import com.miratra.svn.status.EntryStatus;
import com.miratra.svn.status.FileStatus;
import com.miratra.svn.status.StatusKind;
import com.miratra.svn.status.StatusReader;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class ConflictResolutionTask extends EntryTask {
    private static final Logger logger = LoggerFactory.getLogger("talvatra.conflictsolver");

    /**
     * These fields are package-private because ConflictSolverLauncher and MarkMergedRunnable read
     * them.
     */
    final ParentWindow parentWindow;
    final ConflictContext context;
    final MergeContext resolver;
    final Credentials progressFactory;
    final TaskDispatcher dispatcher;

    public ConflictResolutionTask(final EntryPath entry,
                                  final MergeContext resolver,
                                  final TaskDispatcher dispatcher,
                                  final ConflictContext context,
                                  final ParentWindow parentWindow,
                                  final Credentials progressFactory) {
        // The task always covers a list holding exactly this one entry.
        super(Collections.singletonList(entry), "Comparing {0}");
        if (entry == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (resolver == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (dispatcher == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        if (parentWindow == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        }
        if (progressFactory == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        this.context = context;
        this.parentWindow = parentWindow;
        this.resolver = resolver;
        this.progressFactory = progressFactory;
        this.dispatcher = dispatcher;
    }

    @Override
    protected void resolveConflict(final EntryPath entry, final Repository repository) throws SVNException {
        final SVNRevision workingRevision = SVNRevision.WORKING;
        final PropertyData mimeProperty = PropertiesTask.getProperty(entry, SVNProperty.MIME_TYPE, workingRevision, repository);
        // binary files are resolved through the resolve dialog instead of the text conflict solver
        if (SVNProperty.isBinaryMimeType(mimeProperty != null ? mimeProperty.getValue() : null)) {
            // The status must be known; without it the task fails with MultiRepositoryException
            // instead of showing the dialog.
            final EntryStatus entryStatus = StatusReader.getStatus(entry.getFile(), repository);
            if (entryStatus == null) {
                throw new MultiRepositoryException("Can't determine status for '" + entry.getFile() + "'.");
            }
            // The flag is true only when the status kind is CONFLICTED.
            final boolean treeConflict = entryStatus.getKind() == StatusKind.CONFLICTED;
            final WorkingCopyLocator locator = resolver.getLocator();
            final EntryPath mine = toNode(entryStatus.getFile(), locator);
            final ConflictFileInfo conflictStatus = entryStatus.getConflictInfo();
            final EntryPath left;
            final EntryPath right;
            final EntryPath parent;
            // Without conflict info, left, right and parent stay null and the dialog gets only
            // mine. With it, left is the base file, right the theirs file and parent the
            // conflict's mine file.
            if (conflictStatus != null) {
                left = toNode(conflictStatus.getBaseFile(), locator);
                right = toNode(conflictStatus.getTheirsFile(), locator);
                parent = toNode(conflictStatus.getMineFile(), locator);
            }
            else {
                left = null;
                right = null;
                parent = null;
            }
            // The dialog runs later and this method returns at once; the task's own entry is
            // passed as the merged entry.
            EnvironmentGuard.runLater(new MarkMergedRunnable(this, treeConflict, mine, left, right, parent, entry, locator));
            return;
        }
        final File mineFile = entry.getFile();
        final String advancedTitle = ConflictSolverInfo.formatTitle(entry.getDisplayName());
        try {
            final Repository2 repository2 = resolver.getRepository();
            // primary strategy, use status's conflict output.
            final NodeFactory nodeFactory = context.getNodeFactory();
            // false covers two cases: the file is not text-conflicted, or a conflict file was
            // missing after an error dialog. In either case the merge-info search runs next.
            if (tryResolveWithStatus(mineFile, repository2, parentWindow, nodeFactory, entry, advancedTitle)) {
              return;  
            }
            resolveWithMergeInfo(entry, repository2, parentWindow, nodeFactory, advancedTitle);
        }
        catch (IOException el) {
            // An IOException, including a binary file detected while launching the editor, is
            // shown to the user and not rethrown; SVNException propagates to the caller.
            ErrorReporter.reportIOException(el, parentWindow, logger);
        }
    }

    /**
     * Returns true only after an editor was launched from the status's base, theirs and mine
     * files.
     */
    private boolean tryResolveWithStatus(final File mine, final Repository2 repository2, final ParentWindow parentWindow, final NodeFactory nodeFactory, final EntryPath entry, final String title
    ) throws IOException, SVNException {
        final Repository repository = repository2.getRepository();
        final EntryStatus status;
        try {
            // The repository is closed as soon as the status is read, even on failure; later
            // lookups go through repository2.
            status = StatusReader.getFileStatus(mine, repository);
        }
        finally {
            repository.close();
        }
        if (status == null) {
            return false;
        }
        final ConflictFileInfo conflictDetails = status.getConflictInfo();
        final StatusKind nodeStatus = status.getKind();
        // Any kind other than CONFLICTED ends this path. A property-only conflict also shows a
        // warning that names the property reject file when the status has one.
        if (nodeStatus != StatusKind.CONFLICTED) {
            final LockState lockState = LockState.fromStatus(status);
            if (lockState == LockState.PROPERTY_CONFLICT) {
                final String propertyFile = conflictDetails != null
                    && conflictDetails.getPropertyRejectFile() != null
                    ? conflictDetails.getPropertyRejectFile().getAbsolutePath() : null;
                Dialogs.showWarning("Conflict Solver",
                    "The file is only conflicted in property changes.",
                    propertyFile != null ? "Check " + propertyFile + " for details." : null, false, parentWindow);
            }
            return false;
        }
        // The three files are checked in the order base, theirs, mine, and the first absent one
        // stops the path. A file named by the status that FileUtil.exists does not confirm throws
        // instead.
        final File base = checkConflictFile(conflictDetails != null ? conflictDetails.getBaseFile() : null, "base", parentWindow);
        if (base == null) {
            return false;
        }
        final File theirs = checkConflictFile(conflictDetails != null ? conflictDetails.getTheirsFile() : null, "theirs", parentWindow);
        if (theirs == null) {
            return false;
        }
        final File local = checkConflictFile(conflictDetails != null ? conflictDetails.getMineFile() : null, "mine", parentWindow);
        if (local == null) {
            return false;
        }

        final NodeHandle namespace = nodeFactory.create(NodeLookup.lookup(entry, repository2));
        final NodeHandle newer = nodeFactory.create(null);
        final NodeHandle older = nodeFactory.create(null);
        // Labels combine the file name with its role, e.g. a mine file a.txt.mine becomes
        // a.txt.mine ("mine"). The working file is the merge target, labelled by its absolute path
        // plus ("merged"), and newer, older and the final argument are three separate empty
        // handles.
        final ConflictFiles files = new ConflictFiles(local, local.getName() + " (\"mine\")", theirs, theirs.getName() + " (\"theirs\")", mine, mine.getAbsolutePath() + " (\"merged\")", base, newer, older, namespace, nodeFactory.create(null));
        launchConflictEditor(files, entry, namespace, title, parentWindow);
        return true;
    }

    /**
     * States of the whole parent folder are mapped at infinite depth, and ConflictFileSet.find
     * picks this entry's files from them; if none are found the method returns without any
     * message.
     */
    private void resolveWithMergeInfo(final EntryPath entry, final Repository2 repository2, final ParentWindow parentWindow, final NodeFactory nodeFactory, final String title
    ) throws IOException, SVNException {
        final EntryPath folder = entry.getParent(true);
        final Repository repository = repository2.getRepository();
        final Map states;
        try {
            states = EntryStateMapper.map(folder, DepthSetting.INFINITY, true, repository, StateFilter.ALL);
        }
        finally {
            repository.close();
        }
        final ConflictFileSet files = ConflictFileSet.find(entry, states);
        if (files == null) {
            return;
        }
        final File local = files.getLocal().getFile();
        final File theirs = files.getRepository().getFile();
        final File mine = files.getTarget().getFile();
        final File base = files.getBase().getFile();
        final NodeHandle namespace = nodeFactory.create(NodeLookup.lookup(entry, repository2));
        final NodeHandle newer = nodeFactory.create(null);
        // One empty handle fills the newer, older and last slots here, whereas the status path
        // creates three.
        final ConflictFiles solverFiles = new ConflictFiles(local, files.getLocal().getDisplayName(), theirs, files.getRepository().getDisplayName(), mine, mine.getAbsolutePath(), base, newer, newer, namespace, newer);
        launchConflictEditor(solverFiles, entry, namespace, title, parentWindow);
    }

    /**
     * BinaryFileException is turned into an IOException naming the file, so resolveConflict
     * reports it like any IO failure.
     */
    private void launchConflictEditor(final ConflictFiles files, final EntryPath entry, final NodeHandle namespace, final String title, final ParentWindow parentWindow) throws IOException {
        try {
            final ConflictResolver solver = context.getResolver();
            // An automatic resolver is called directly here. Otherwise the session is started now
            // and the window opens later through ConflictSolverLauncher.
            if (solver.isAutomatic()) {
                ConflictResolver.merge(files, namespace.getNode(), title, solver, resolver.getCredentials(), parentWindow);
            }
            else {
                final FileMerger merger = new FileMerger(524288);
                merger.addSource(files.getMineFile(), files.getMineLabel());
                merger.addSource(files.getTheirsFile(), files.getTheirsLabel());
                merger.addSource(files.getBaseFile(), files.getBaseLabel());
                // The last option is true only when the files carry a merged file.
                final MergeOptions mergeOptions = new MergeOptions(false, false, true, files.getMergedFile() != null);
                final MergeSession session = ConflictSolverFrame.startSession(files, mergeOptions);
                final ConflictSolverSettings host = context.getClientFactory().getConflictSolverWindow();
                EnvironmentGuard.runLater(new ConflictSolverLauncher(this, entry, host, namespace, title, mergeOptions, files, session));
            }
        }
        catch (BinaryFileException el) {
            throw new IOException(el.getFileName() + " seems to be a binary file. Is the MIME-type (svn:mime-type) properly set?");
        }
    }

    /**
     * Null in gives null out, so absent conflict files become null paths; other files are resolved
     * as FILE nodes.
     */
    private static EntryPath toNode(final File entry, final WorkingCopyLocator statuclient) {
        if (entry == null) {
            return null;
        }
        return statuclient.resolve(entry, SVNNodeKind.FILE).getPath();
    }

    /**
     * A null candidate shows an error and returns null so the caller stops quietly. A candidate
     * not confirmed on disk throws, naming the type and the absolute path.
     */
    private static File checkConflictFile(final File candidate, final String type, final ParentWindow parentWindow) throws MultiRepositoryException {
        if (candidate == null) {
            Dialogs.showError("Conflict Solver", "The conflict solver can't be started, because there is no '" + type + "'-file.\n(This is for instance the case for binary files.)", null, false, parentWindow);
            return null;
        }
        if (FileUtil.exists(candidate, true)) {
            return candidate;
        }
        throw new MultiRepositoryException("Conflict '" + type + "'-file '" + candidate.getAbsolutePath() + "' does not exist.");
    }

}
