/*
 * Revision target whose location is set directly through setLocation instead of being read from a
 * chooser. It stays null until that call, and the browser then reports that no location is
 * selected. Its formatters and layouts come from the options' merge info provider, when there is
 * one.
 */
package talvatra;

public final class SelectedLocationTarget implements RevisionTarget {
    private final MergeInfoProvider mergeInfo;
    private final FormatterSource revisionProvider;
    private RevisionLocation location;

    public SelectedLocationTarget(RepositoryCache options) {
        mergeInfo = options.getMergeInfoProvider();
        revisionProvider = options.getFormatterSource();
    }

    public RevisionLocation getLocation() {
        return location;
    }

    public RepositoryUrl getPegPath() {
        return mergeInfo != null && location != null ? mergeInfo.findRepositoryUrl(location.getUrl()) : null;
    }

    public ColorScheme getPathFormatter() {
        // A new merge-info formatter is built on every call.
        return mergeInfo == null ? Formatter.DEFAULT : new MergeInfoFormatter(mergeInfo.getMergeInfo());
    }

    public TextFormatter getTextFormatter() {
        return revisionProvider.getFormatter();
    }

    public CompiledLayout getLayout(RepositoryUrl path) {
        // Without merge info no layout is looked up.
        if (mergeInfo == null) return null;
        TagBranchLayout layout = mergeInfo.getMergeInfo().findLayout(path, true);
        return layout != null ? layout.getCompiledLayout() : null;
    }

    public void setLocation(RevisionLocation location) {
        this.location = location;
    }
}
