/*
 * Table column text for a changed path's copy source. It needs a RevisionMenuController, which
 * registers itself here when it is built, so that it can show paths relative to the URL currently
 * selected there.
 */
package talvatra;

public final class LocationTextFormatter extends BaseTextColumn {
    private final ColorScheme pathFormatter;
    /**
     * Set by setMenuController; until then describe returns null for every entry.
     */
    private RevisionMenuController menuController;

    public LocationTextFormatter(ColorScheme pathFormatter) {
        super(LogLabels.getCopyFromLabel());
        this.pathFormatter = pathFormatter;
    }

    public String describe(ChangedPath entry) {
        if (entry == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        RepositoryUrl url = entry.getCopyFrom() != null ? entry.getCopyFrom().getUrl() : null;
        // Entries that were not copied, or a formatter with no controller yet, get no text.
        if (url == null || menuController == null) return null;
        RepositoryUrl currentUrl = menuController.getSelectedUrl();
        // Under the selected URL the source is shown relative to it through SvnUtil.toDisplayPath;
        // anywhere else the full path is formatted.
        String text = currentUrl.isAncestorOf(url)
                ? SvnUtil.toDisplayPath(url.relativeTo(currentUrl))
                : pathFormatter.formatPath(url);
        // The copy-source revision follows the path in parentheses.
        return text + " (" + entry.getCopyFrom().getRevision() + ")";
    }

    public void setMenuController(RevisionMenuController menuController) {
        this.menuController = menuController;
    }

    @Override
    public String getText(Object obj) {
        return describe((ChangedPath) obj);
    }
}
