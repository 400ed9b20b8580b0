/*
 * Registers and runs the "revision-graph" command for a working copy with a single root. `execute`
 * first finds the root's repository location and URL, then builds a tag/branch layout. It then
 * shows the options dialog through `RevisionGraphTask3` and, once the dialog is confirmed, wraps a
 * `RevisionGraphAction2` in an `OperationTask` for the environment to run. A failed URL lookup, a
 * connection failure or a cancelled dialog each return before any operation starts.
 */
package talvatra;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNException;

public final class RevisionGraphCommand implements CommandHandler {

    public static void register(CommandServer commandServer) {
        // When the context check fails the command is not registered at all.
        if (!commandServer.getContext().check()) {
            return;
        }
        commandServer.registerCommand("revision-graph", new RevisionGraphCommand(), Labels.format("Revision Graph"), "Query");
    }

    private RevisionGraphCommand() {
    }

    public PromptAnswer checkAvailability(final StatusCache cache) {
        // Without a single root the command is unavailable, and every root must also have a file
        // state matching `DEFAULT_SET` against `EMPTY_SET`; one mismatch makes it unavailable.
        if (cache.getSingleRoot() == null) {
            return PromptAnswer.NO;
        }

        for (Object o : cache.getRoots()) {
            File file = (File) o;
            if (!cache.getFileState(file).matches(RevisionGraphAction2.DEFAULT_SET, RevisionGraphAction2.EMPTY_SET)) {
                return PromptAnswer.NO;
            }
        }
        return PromptAnswer.DEFAULT;
    }

    public void execute(final StatusCache cache, final SvnEnvironment env, @Nullable final Callback callback, final Project2 library, final Logger logger) throws SVNException {
        // The rules are released in the finally block, so this happens on success, on the early
        // return after a reported failure, and when `locate` throws.
        final IgnoreRules rules = IgnoreRules.create();
        final PegLocation location;
        final RepositoryUrl inputUrl;
        try {
            final File root = cache.getSingleRoot();
            location = RepositoryLocator.locate(root, rules);
            // Only a failure to resolve the URL is reported to the user here; an `SVNException`
            // from `locate` leaves `execute` unreported.
            try {
                inputUrl = RepositoryLocator.resolveUrl(root, rules);
            } catch (SVNException e) {
                env.reportFailure("Revision Graph", e, logger, env.getParentWindow());
                return;
            }
        } finally {
            rules.release();
        }

        final TagBranchLayout info;
        try {
            info = LayoutResolver.createLayout(env.getMergeInfo(), location.getUrl(), inputUrl, false, env.getParentWindow());
        } catch (final ConnectionException e) {
            return;
        }

        final ParentWindow parent = env.getParentWindow();
        // The same flag goes to the dialog task as its `includeMerges` argument and, negated, as
        // the loader's first argument.
        final boolean branchOnly = cache.isFileRoot();
        // `produce` returns null when the dialog is not confirmed, which the check below turns
        // into a silent return.
        final RevisionGraphOptionsDialog result = (RevisionGraphOptionsDialog) Initializer.invokeAndWait(new RevisionGraphTask3(this, location, inputUrl, branchOnly, info, library, parent));
        if (result == null) {
            return;
        }

        final RepositoryUrl startRevision = result.getResultFilter();
        final CacheMode cacheMode = result.getSelectedResult();
        final boolean includeMerges = result.getReportChildren();

        final LogSession context = LogSession.createFromContext(
                env,
                env.getSessionSource(),
                env,
                new LogNodeFactory(),
                env.getLogContext(),
                env.createRepositoryCache(env),
                env.getCredentials(),
                env.getAppContext(),
                env,
                env.getMessageAreaFactory()
        );

        // Only the path of the first path node is used.
        final EntryPath path = ((PathNode) cache.getPathNodes(env.getWorkingCopyLocator()).get(0)).getPath();

        final DeferredGraphLoader graphBuilder = new DeferredGraphLoader(
                !branchOnly,
                context.getContext().getMergeInfo(),
                path);

        final RevisionGraphAction2 action = new RevisionGraphAction2(location, path, startRevision,
                includeMerges, cacheMode, graphBuilder, parent, context);
        final OperationTask operation = new OperationTask(action);

        final ActionTitle title = Strings.of("Revision Graph", true);
        env.runCommand(operation, title);
    }
}
