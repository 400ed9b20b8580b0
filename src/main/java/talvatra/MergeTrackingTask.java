/*
 * Action that updates the merge layout for the selected log entry, using the entry's URL and a URL
 * derived from its working copy file. create returns null when merge info is unavailable, so
 * callers must handle that case. Only the state-based perform is supported; the event-based one
 * throws UnsupportedOperationException.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class MergeTrackingTask extends ActionBase {

    private final ClientContext mergeInfo;

    /**
     * Returns null rather than a task when mergeInfo reports it is not available.
     */
    public static MergeTrackingTask create(OperationContext2 base, ClientContext mergeInfo, Context context) {
        if (!mergeInfo.isAvailable()) {
            return null;
        }

        return new MergeTrackingTask(base, mergeInfo, context);
    }

    private MergeTrackingTask(OperationContext2 base, ClientContext mergeInfo, Context context) {
        super(base, context);

        //noinspection ConstantConditions
        if (base == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (mergeInfo == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (context == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }

        this.mergeInfo = mergeInfo;
        // Registered inside the constructor, so every task returned by create is already known to
        // base.
        base.register(this);
    }

    /**
     * Applicable only when an entry is selected, NodeResolver can resolve it and it has a URL;
     * performWithState relies on this for its non-null entry.
     */
    @Override
    protected boolean isApplicable(ActionEvent2 event, ActionState state) {
        LogEntry3 current = state.getEntry();
        if (current == null) {
            return false;
        }
        if (!NodeResolver.canResolve(current)) {
            return false;
        }
        return current.getUrl() != null;
    }

    @Override
    protected void performWithEvent(OperationContext2 base, ActionEvent2 event) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void performWithState(OperationContext2 base, ActionState state) {
        LogEntry3 current = (LogEntry3) Assert.notNull(state.getEntry());

        RepositoryUrl repositoryUrl = current.getUrl();
        RepositoryUrl mergeSource;

        IgnoreRules ignoreRules = IgnoreRules.create();
        // If the working copy file cannot be turned into a URL, the layout is still updated with a
        // null merge source; the ignore rules are released in every case.
        try {
            mergeSource = UrlConverter.toUrl(current.getWorkingCopy().getFile(), ignoreRules);
        } catch (SVNException ignored) {
            mergeSource = null;
        } finally {
            ignoreRules.release();
        }

        LayoutResolver.updateLayout(mergeInfo, repositoryUrl, mergeSource, context.getParentWindow(), false);
    }
}
