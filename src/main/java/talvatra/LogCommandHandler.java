/*
 * Runs a log request for one working-copy entry as a Committer step. commit resolves the entry's
 * repository URL, its path URL and its revision, and chooses a log root from the repository's
 * tag/branch layout. It then hands everything to LogFetchTask.fetchAndDeliver, which fetches the
 * entries and passes them to the receiver. An IOException from that chain is reported against the
 * parent window instead of being propagated.
 */
package talvatra;

import java.io.IOException;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class LogCommandHandler implements Committer {
    @NotNull
    private final EntryPath target;
    @NotNull
    private final LogResult logState;
    @Nullable
    private final LogReceiver receiver;
    @Nullable
    private final ParentWindow parent;
    @NotNull
    private final LogSession context;

    /**
     * Kind and property sets that LogCommandProvider.checkAvailability matches every selected root
     * against before offering the command.
     */
    public static final Set relevantProperties = ConflictState.ALL;
    public static final Set relevantKinds = NodeFlags.ALL;


    /**
     * Returns null when the created revision is the HEAD constant, and the boxed revision number
     * otherwise. A null result makes fetchAndDeliver work out the start revision itself instead of
     * using a fixed peg.
     */
    @Nullable
    public static Long revisionNumber(final Repository repository, final EntryPath target) throws SVNException {
        final SVNRevision revision = SVNRevision.create(InfoReader.getInfo(target, repository).getRevision());
        return revision == SVNRevision.HEAD ? null : new Long(revision.getNumber());
    }

    public LogCommandHandler(@NotNull final EntryPath target, final LogResult logState, @Nullable final LogReceiver receiver, @Nullable final ParentWindow parent, final LogSession context) {
        this.target = target;
        this.logState = logState;
        this.receiver = receiver;
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void commit(final Repository repository, final ProgressMonitor progress, final CancelMonitor cancel) throws SVNException {
        CompareSpec.LOG.info("Log for " + target);

        final RepositoryUrl url = InfoReader.getUrl(this.target, repository);
        final RepositoryUrl pathUrl = InfoReader.findUrl(this.target.getFile(), true, repository);

        final Long revision = revisionNumber(repository, target);

        try {
            // the calls below may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            // The log root is the layout root when that root contains pathUrl, otherwise pathUrl
            // itself. It is passed below as the endPath of the log target and as the root URL for
            // the cache.
            final RepositoryUrl logRoot = LogFetchTask.resolveCacheFile(pathUrl, this.context.getRepository().findLayout(url, true));

            LogFetchTask.fetchAndDeliver(RevisionLocation.of(url, revision), pathUrl, logRoot, this.logState, this.context, this.receiver, this.parent, repository, progress, cancel);
        } catch (final IOException e) {
            ErrorReporter.reportIOException(e, this.parent, CompareSpec.LOG);
        }
    }
}
