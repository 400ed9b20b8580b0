package talvatra;

/**
 * Reports each path an update brought to a revision: the project's model refreshes it, and the
 * status cache, when one runs, scans it again.
 */
final class UpdateResultRecorder implements UpdateCallback {
    private final Notifier model;
    private final StatusCacheClient cache;

    UpdateResultRecorder(Notifier model, StatusCacheClient cache) {
        this.model = model;
        this.cache = cache;
    }

    public void recordRevision(EntryPath path, DepthSetting depth, long revision, boolean repositoryRevision) {
        ConflictRegistry changes = new ConflictRegistry();
        changes.onEvent(path, depth);
        model.dispatch(changes, DefaultCommitOption.DEFAULT);
        cache.refreshStatuses(path.getFile(), depth != DepthSetting.EMPTY);
    }
}
