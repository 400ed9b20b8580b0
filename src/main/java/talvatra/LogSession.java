/*
 * Bundles what the log code needs: a color scheme, session source, path selection, preferences,
 * log context, repository cache, credentials, application context, fetch options and message area
 * factory. Instances come only from the static factories, which differ in what fills each slot.
 * createFromContext and createFromRepository mark the session as a directory target and build the
 * color scheme from merge info. createDefault uses the default scheme, leaves paths and
 * preferences null, and marks the session as not a directory target. The merge-info client context
 * always comes from the repository cache, never from a parameter.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogSession implements FormatterSource {
    @NotNull
    private final ClientContext repository;
    @NotNull
    private final ColorScheme target;
    private final SessionSource session;
    @Nullable
    private final FetchOptions fetchOptions;
    private final boolean directoryTarget;

    @Nullable
    private final Preferences range;
    @Nullable
    private final LogContext context;
    @Nullable
    private final PathSelection paths;
    @NotNull
    private final RepositoryCache options;
    @NotNull
    private final EditionCheck revisionSpan;
    @Nullable
    private final AppContext sink;
    @NotNull
    private final MessageAreaFactory progress;
    @Nullable
    private final Credentials resolver;

    /**
     * Delegates to createFromRepository, with the context also serving as the merge-info provider.
     */
    public static LogSession create(@NotNull final Context context, @Nullable final SessionSource session, @Nullable final FrameContext frameContext, @Nullable final Preferences range, @Nullable final LogContext logContext, final RepositoryCache options, final MessageAreaFactory progress) {
        return LogSession.createFromRepository(context, session, frameContext, context, range, logContext, options, progress);
    }

    @NotNull
    public static LogSession createFromRepository(@NotNull final MergeInfoProvider mergeInfoProvider, @Nullable final SessionSource session, @Nullable final FrameContext frameContext, @NotNull final Context context, @Nullable final Preferences range, @Nullable final LogContext logContext, final RepositoryCache options, final MessageAreaFactory progress) {

        // The frame built from frameContext fills the credentials slot. The context fills the
        // path-selection and fetch-options slots and also supplies the edition check and the app
        // context.
        final LogSession logSession = new LogSession(new MergeInfoAdapter(mergeInfoProvider.getMergeInfo()), session, true, context, range, logContext, options, ScreenSizedFrame.create(frameContext), context.getEditionCheck(), context.getAppContext(), context, progress);
        return logSession;
    }

    @NotNull
    public static LogSession createFromContext(@NotNull final MergeInfoProvider mergeInfoProvider, @Nullable final SessionSource session, @Nullable final PathSelection paths, @Nullable final Preferences range, @NotNull final LogContext logContext, final RepositoryCache options, @Nullable final Credentials resolver, @Nullable final AppContext sink, @Nullable final FetchOptions fetchOptions, final MessageAreaFactory progress) {
        // Used by LogCommandProvider. The edition check is read from logContext, so logContext
        // must not be null.
        final LogSession logSession = new LogSession(new MergeInfoAdapter(mergeInfoProvider.getMergeInfo()), session, true, paths, range, logContext, options, resolver, logContext.getEditionCheck(), sink, fetchOptions, progress);
        return logSession;
    }

    @NotNull
    public static LogSession createDefault(final SessionSource session, @NotNull final LogContext logContext, final RepositoryCache options, @Nullable final Credentials resolver, final AppContext sink, @Nullable final FetchOptions fetchOptions, final MessageAreaFactory progress) {
        final LogSession logSession = new LogSession(Formatter.DEFAULT_SCHEME, session, false, null, null, logContext, options, resolver, logContext.getEditionCheck(), sink, fetchOptions, progress);
        return logSession;
    }

    private LogSession(final ColorScheme target, final SessionSource session, final boolean directoryTarget, @Nullable final PathSelection paths, @Nullable final Preferences range, @Nullable final LogContext context, final RepositoryCache options, @Nullable final Credentials resolver, final EditionCheck revisionSpan, @Nullable final AppContext sink, @Nullable final FetchOptions fetchOptions, final MessageAreaFactory progress) {
        this.directoryTarget = directoryTarget;
        this.options = options;
        this.revisionSpan = revisionSpan;

        // Taken from the repository cache even when a separate merge-info provider supplied the
        // color scheme.
        this.repository = options.getMergeInfoProvider().getMergeInfo();

        this.target = target;
        this.session = session;
        this.fetchOptions = fetchOptions;
        this.progress = progress;

        this.paths = paths;
        this.range = range;
        this.context = context;
        this.resolver = resolver;
        this.sink = sink;
    }

    /**
     * Looked up through the repository cache's formatter source on every call instead of being
     * kept in a field.
     */
    @NotNull
    public TextFormatter getFormatter() {
        final TextFormatter formatter = this.options.getFormatterSource().getFormatter();
        return formatter;
    }

    public ClientContext getRepository() {
        return this.repository;
    }

    public ColorScheme getTarget() {
        return this.target;
    }

    @Nullable
    public FetchOptions getFetchOptions() {
        return this.fetchOptions;
    }

    @Nullable
    public Preferences getRange() {
        return this.range;
    }

    @Nullable
    public LogContext getContext() {
        return this.context;
    }

    @Nullable
    public PathSelection getPaths() {
        return this.paths;
    }

    public boolean isDirectoryTarget() {
        return this.directoryTarget;
    }

    /**
     * Returns the repository cache's log cache, which LogFetchTask uses for cached revision
     * access.
     */
    public LogCache2 getSettings() {
        return this.options.getLogCache();
    }

    public Credentials getResolver() {
        return this.resolver;
    }

    public EditionCheck getRevisionSpan() {
        return this.revisionSpan;
    }

    public AppContext getSink() {
        return this.sink;
    }

    public MessageAreaFactory getProgress() {
        return this.progress;
    }

    public RepositoryCache getOptions() {
        return this.options;
    }
}
