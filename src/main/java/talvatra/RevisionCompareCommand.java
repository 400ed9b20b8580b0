/*
 * Shows every file changed in one revision in a FileChangesPanel, labelling the sides "Before N"
 * and "N". runOperation reads that revision's log at the peg URL, or at the repository root when
 * fromRoot is set, keeps only the deepest changed paths, and derives a base URL for them. Each
 * path becomes a FileCompareData whose old side is its copy source or the same URL one revision
 * earlier. resolveMoves then folds a delete plus a copy of it into one REPLACED entry. The rest
 * goes to FileCompareCommand.populateChanges, and, as there, create links command and panel before
 * the command runs.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class RevisionCompareCommand extends SvnOperation {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.command.changereport");
    private final PegLocation revision;
    /**
     * When true, the log is read at the repository root instead of at the peg URL, and the base
     * URL is narrowed against the root.
     */
    private final boolean fromRoot;
    private final SpanResolver factory;
    private final CompareSettings2 options;
    private FileChangesPanel view;

    public static SvnOperation create(final PegLocation pegLocation, final boolean b, final Repository2 repository2, final ClientFactory clientFactory, final ParentWindow parentWindow, final ColorScheme colorScheme, final Credentials credentials, final AppContext appContext) {
        final long revision = pegLocation.getRevision();
        // For revision 120, the side labels are "Before 120" and "120".
        final LabelFormatter labelFormatter = new LabelFormatter("Before " + revision, String.valueOf(revision));
        final RevisionCompareCommand revisionCompareCommand = new RevisionCompareCommand(pegLocation, b, repository2, clientFactory.getRevisionResolver(), clientFactory.getCompareSettings(), parentWindow);
        final DialogPresenter presenter = credentials.createPresenter();
        final FileChangesPanel view = new FileChangesPanel(presenter, labelFormatter, "[" + colorScheme.formatPath(pegLocation.getUrl()) + "] - Revision " + revision, RunnableManager.createDefault(), true, clientFactory, parentWindow, revisionCompareCommand, clientFactory, repository2, credentials, appContext, clientFactory.getDialogSettings());
        final WindowHandle windowHandle = view.getWindowHandle();
        windowHandle.pack();
        revisionCompareCommand.view = view;
        return revisionCompareCommand;
    }

    private RevisionCompareCommand(final PegLocation pegLocation, final boolean b, final Repository2 repository2, final SpanResolver factory, final CompareSettings2 options, final ParentWindow parentWindow) {
        super(repository2, parentWindow);
        if (repository2 == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (parentWindow == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        this.revision = pegLocation;
        this.fromRoot = b;
        this.factory = factory;
        this.options = options;
    }

    @Override
    protected final void runOperation(final Repository repository, final ProgressMonitor progressMonitor, final CancelMonitor cancelMonitor) throws SVNException {
        progressMonitor.setStatus(Labels.format("Preparing checkout"));
        RepositoryUrl repositoryUrl2;
        final RepositoryUrl repositoryUrl = repositoryUrl2 = this.revision.getUrl();
        // The peg URL is opened first even when fromRoot is set, since the repository root is read
        // through this connection.
        SVNRepository svnRepository = repository.openRepository(repositoryUrl, true);
        if (this.fromRoot) {
            repositoryUrl2 = RepositoryUrl.of(svnRepository.getRepositoryRoot(true));
            svnRepository = repository.openRepository(repositoryUrl2, true);
        }
        final long revision = this.revision.getRevision();
        final List fetchRevision = fetchRevision(svnRepository, revision);
        // The log range starts and ends at the same revision, so exactly one entry is expected;
        // none or several stop the run.
        if (fetchRevision.size() != 1) {
            throw new MultiRepositoryException("Can't locate revision " + revision + ".");
        }
        final RawLogEntry rawLogEntry = (RawLogEntry) fetchRevision.get(0);
        final ChangeIndex changeIndex2 = new ChangeIndex(rawLogEntry);
        final Collection uniqueFileEntries = uniqueFileEntries(LogChange.of(rawLogEntry));
        RepositoryUrl commonRoot = LogChange.commonRoot(uniqueFileEntries, true);
        if (commonRoot == null) {
            throw new MultiRepositoryException("No files contained in revision " + revision + ".");
        }
        // A lone changed entry equal to the common root would be rejected by toChange as the base
        // itself, so its parent becomes the base and the file gets a path below it.
        if (uniqueFileEntries.size() == 1 && ((LogChange) uniqueFileEntries.iterator().next()).getUrl().equals(commonRoot)) {
            commonRoot = commonRoot.getParent();
        }
        // getParent can yield null at the top of the tree, which ends the run here.
        if (commonRoot == null) {
            throw new MultiRepositoryException("Could not determine base location.");
        }
        // The base is narrowed with the opened URL, so that paths are taken relative to a location
        // both share.
        final RepositoryUrl commonAncestor = RepositoryUrl.commonAncestor(commonRoot, repositoryUrl2);
        // Maps each change to its log URL, which resolveMoves uses to match copy sources against
        // deleted entries.
        final HashMap<FileCompareData, Object> hashMap = new HashMap<FileCompareData, Object>();
        for (final LogChange logEntryChangedPath : (Collection<LogChange>) uniqueFileEntries) {
            final FileCompareData change = toChange(logEntryChangedPath, changeIndex2, commonAncestor);
            // toChange returns null when an SVNException occurs, and that path is then dropped
            // without error.
            if (change != null) {
                hashMap.put(change, logEntryChangedPath.getUrl());
            }
        }
        FileCompareCommand.populateChanges(this.view, this.factory, resolveMoves(hashMap, changeIndex2, svnRepository, revision), repository, commonAncestor, this.options.isIgnoreBinaryMimeType(), progressMonitor, cancelMonitor);
    }

    private static List fetchRevision(final SVNRepository svnRepository, final long n) throws SVNException {
        final RepositoryUrl root = RepositoryUrl.of(svnRepository.getRepositoryRoot(true));
        final RawLogCollector logCollector = new RawLogCollector(root);
        // Uses the range n to n, with changed paths requested and strict node mode off.
        svnRepository.log(new String[] { NodeResolver.toPath(RepositoryPath.ROOT) }, n, n, true, false, new LogEntryHandlerAdapter(logCollector));
        return logCollector.getEntries();
    }

    // Drops every entry whose path is a parent of another changed path, so only the deepest entries remain.
    private static Collection uniqueFileEntries(final Collection collection) {
        final HashMap<RepositoryPath, LogChange> hashMap = new HashMap<RepositoryPath, LogChange>();
        for (final LogChange logChange : (Collection<LogChange>) collection) {
            final RepositoryPath path = logChange.getPath();
            // Entries without a path are skipped, and a later entry with the same path replaces an
            // earlier one.
            if (path == null) {
                continue;
            }
            hashMap.put(path, logChange);
        }
        // The loop iterates a copy of the keys because the map shrinks inside it. Removing the
        // path from its own parents keeps an entry from deleting itself. For changes to /trunk and
        // /trunk/a.txt, only /trunk/a.txt remains.
        for (final RepositoryPath path : new HashSet<RepositoryPath>(hashMap.keySet())) {
            final List parents = FileNameFormatter.parentsOf(path);
            parents.remove(path);
            for (final RepositoryPath parent : (List<RepositoryPath>) parents) {
                hashMap.remove(parent);
            }
        }
        return hashMap.values();
    }

    private static FileCompareData toChange(final LogChange logChange, final ChangeIndex changeIndex, final RepositoryUrl repositoryUrl) {
        try {
            // A change at the base itself cannot be shown as a file in the report.
            if (repositoryUrl.equals(logChange.getUrl())) {
                throw new MultiRepositoryException(logChange.getUrl() + " can't be a file.");
            }
            PegLocation changeRevision = changeIndex.findRevision(logChange.getUrl());
            // A copy source outside the base is ignored and logged at debug level, and the entry
            // is then compared with its own earlier revision.
            if (changeRevision != null && !repositoryUrl.isAncestorOf(changeRevision.getUrl())) {
                RevisionCompareCommand.LOG.debug("Path '" + changeRevision.getUrl() + "' is beyond repository base '" + repositoryUrl + "'.");
                changeRevision = null;
            }
            final RepositoryUrl url = logChange.getUrl();
            final long revision = logChange.getRevision();
            // The old side is the copy source if there is one, else the same URL one revision
            // back. For a change in r120 without a copy source, the old side is that URL at r119;
            // for a copy from /branches/x at r100, it is /branches/x at r100.
            final RepositoryUrl url2 = (changeRevision != null) ? changeRevision.getUrl() : logChange.getUrl();
            final long revision2 = (changeRevision != null) ? changeRevision.getRevision() : (logChange.getRevision() - 1L);
            final ChangeType changeType = logChange.getChangeType();
            final ModelPath path = RepositoryPath.of(url.getPathIn(repositoryUrl).getPath());
            final PegLocation pegLocation = new PegLocation(url2, revision2);
            final PegLocation pegLocation2 = new PegLocation(url, revision);
            final FileCompareData fileCompareData = new FileCompareData(path, pegLocation, pegLocation2);
            fileCompareData.setCompareType(changeType);
            return fileCompareData;
        }
        catch (SVNException ex) {
            return null;
        }
    }

    /**
     * Drops a deleted entry when another entry in the same revision was copied from it at the
     * previous revision that touched the root. The result is a new set, and the map is left
     * unchanged.
     */
    private static Set resolveMoves(final Map map, final ChangeIndex changeIndex, final SVNRepository svnRepository, final long n) throws SVNException {
        // The previous revision is looked up at most once, and only after a copy source matches a
        // deleted entry.
        Long n2 = null;
        final HashMap<RepositoryUrl, FileCompareData> hashMap = new HashMap<RepositoryUrl, FileCompareData>();
        for (final FileCompareData key : (Set<FileCompareData>) map.keySet()) {
            if (key.getCompareType() != ChangeType.DELETED) {
                continue;
            }
            hashMap.put((RepositoryUrl) map.get(key), key);
        }
        final HashSet<FileCompareData> set = new HashSet<FileCompareData>(map.keySet());
        for (final FileCompareData key2 : (Set<FileCompareData>) map.keySet()) {
            if (key2.getCompareType() == ChangeType.DELETED) {
                continue;
            }
            final PegLocation changeRevision = changeIndex.findRevision((RepositoryUrl) map.get(key2));
            if (changeRevision == null) {
                continue;
            }
            final FileCompareData fileCompareData = hashMap.get(changeRevision.getUrl());
            if (fileCompareData == null) {
                continue;
            }
            if (n2 == null) {
                n2 = new Long(getPreviousRevision(svnRepository, n));
            }
            // Example: r120 deletes /trunk/a.txt and adds /trunk/b.txt copied from /trunk/a.txt at
            // r119. If 119 is the previous revision found, b.txt becomes REPLACED and a.txt is
            // dropped from the result.
            if (changeRevision.getRevision() != n2.longValue()) {
                continue;
            }
            key2.setCompareType(ChangeType.REPLACED);
            set.remove(fileCompareData);
        }
        return set;
    }

    private static long getPreviousRevision(final SVNRepository svnRepository, final long n) throws SVNException {
        final ArrayList list = new ArrayList();
        // Reads the log backward from n minus 1 to 0 with limit 1 and no changed paths, so at most
        // one revision is collected; -1 is returned when none is.
        svnRepository.log(new String[] { NodeResolver.toPath(RepositoryPath.ROOT) }, n - 1L, 0L, false, false, 1L, new RevisionCollector2(list));
        return (list.size() > 0) ? ((Long) list.get(0)).longValue() : -1L;
    }
}
