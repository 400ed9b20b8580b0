package talvatra;

/**
 * Revision browser target that follows the location chosen in a location panel, with the
 * formatters and tag/branch layouts of the project window's repository cache.
 */
final class LocationPanelTarget implements RevisionTarget {
    private final LocationPanel browser;
    private final RepositoryCache cache;

    LocationPanelTarget(LocationPanel browser, Context context) {
        this.browser = browser;
        this.cache = context.getStorage();
    }

    public RevisionLocation getLocation() throws CommandException {
        return browser.getSelection();
    }

    /**
     * Null when there is no merge info provider or no valid selection.
     */
    public RepositoryUrl getPegPath() {
        MergeInfoProvider mergeInfo = cache.getMergeInfoProvider();
        RevisionLocation current;
        try {
            current = getLocation();
        } catch (CommandException e) {
            return null;
        }
        return mergeInfo != null && current != null ? mergeInfo.findRepositoryUrl(current.getUrl()) : null;
    }

    public ColorScheme getPathFormatter() {
        MergeInfoProvider mergeInfo = cache.getMergeInfoProvider();
        return mergeInfo != null ? new MergeInfoFormatter(mergeInfo.getMergeInfo()) : Formatter.DEFAULT;
    }

    public TextFormatter getTextFormatter() {
        return cache.getFormatterSource().getFormatter();
    }

    public CompiledLayout getLayout(RepositoryUrl path) {
        MergeInfoProvider mergeInfo = cache.getMergeInfoProvider();
        TagBranchLayout layout = mergeInfo != null ? mergeInfo.getMergeInfo().findLayout(path, true) : null;
        return layout != null ? layout.getCompiledLayout() : null;
    }
}
