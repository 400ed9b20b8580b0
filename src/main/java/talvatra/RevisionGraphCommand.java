package talvatra;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNException;

public final class RevisionGraphCommand implements CommandHandler {

    public static void register(CommandServer commandServer) {
        // The command is not registered at all when the context is disabled.
        if (!commandServer.getContext().isEnabled()) {
            return;
        }
        commandServer.registerCommand("revision-graph", new RevisionGraphCommand(), Labels.format("Revision Graph"), "Query");
    }

    private RevisionGraphCommand() {
    }

    public PromptAnswer isApplicable(final StatusCache cache) {
        // Needs exactly one root; otherwise the command is not offered.
        if (cache.getSingleRoot() == null) {
            return PromptAnswer.NO;
        }

        for (Object o : cache.getRoots()) {
            File file = (File) o;
            // A single root that fails the state check against DEFAULT_SET and EMPTY_SET makes the
            // command inapplicable.
            if (!cache.getFileState(file).matchesStates(RevisionGraphAction2.DEFAULT_SET, RevisionGraphAction2.EMPTY_SET)) {
                return PromptAnswer.NO;
            }
        }
        return PromptAnswer.DEFAULT;
    }

    public void execute(final StatusCache cache, final SvnEnvironment env, @Nullable final Callback callback, final Project2 library, final Logger logger) {
        final IgnoreRules rules = IgnoreRules.create();
        final PegLocation location;
        final RepositoryUrl inputUrl;
        try {
            final File root = cache.getSingleRoot();
            location = RepositoryLocator.locate(root, rules);
            // A URL resolution failure is reported to the user and ends the command.
            try {
                inputUrl = RepositoryLocator.resolveUrl(root, rules);
            } catch (SVNException e) {
                env.reportError("Revision Graph", e, logger, env.getParentWindow());
                return;
            }
        } finally {
            // The ignore rules are released on every path, including a failure in locate or
            // resolveUrl.
            rules.release();
        }

        final TagBranchLayout info;
        try {
            info = LayoutResolver.detectLayout(env.getMergeInfoProvider(), location.getUrl(), inputUrl, false, env.getParentWindow());
        } catch (final ConnectionException e) {
            // A connection failure during layout detection ends the command without a further
            // message.
            return;
        }

        final ParentWindow parent = env.getParentWindow();
        final boolean branchOnly = cache.isFileRoot();
        // The options dialog runs through Initializer; a null result means it was cancelled.
        final RevisionGraphOptionsDialog result = (RevisionGraphOptionsDialog) Initializer.runProducible(new RevisionGraphTask3(this, location, inputUrl, branchOnly, info, library, parent));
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
                new DefaultLogSink(),
                env.getSettings(),
                env.findContext(env),
                env.getCallbacks(),
                env.getProgress(),
                env,
                env.getLayoutState()
        );

        // Only the first path node of the environment's paths is used.
        final EntryPath path = ((PathNode) cache.getPathNodes(env.getPaths()).get(0)).getPath();

        // Merge handling is on unless the root is a file root.
        final DeferredGraphLoader graphBuilder = new DeferredGraphLoader(
                !branchOnly,
                context.getTarget().getConfig(),
                path);

        final RevisionGraphAction2 action = new RevisionGraphAction2(RootLocation.of(location), path, startRevision,
                includeMerges, cacheMode, graphBuilder, parent, context);
        final OperationTask operation = new OperationTask(action);

        final String title = Strings.format("Revision Graph");
        // The graph is built by the started operation, not in this method.
        env.startOperation(operation, title);
    }
}
