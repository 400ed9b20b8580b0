/*
 * Supplies the revision dialog with the location currently chosen in a URL chooser, plus the
 * formatters and branch layout that go with it. Every call reads the chooser again, so the answers
 * follow what the user has entered since the last call. When no merge info provider was given, the
 * peg path and layout are null.
 */
package talvatra;

final class LiveBrowseTarget implements RevisionTarget {
    final DefaultUrlChooser repository;
    final MergeInfoProvider workingCopy;
    final ColorScheme pathFormatter;
    final FormatterSource revisionProvider;

    LiveBrowseTarget(DefaultUrlChooser repository,
                     MergeInfoProvider workingCopy,
                     ColorScheme pathFormatter,
                     FormatterSource revisionProvider) {
        this.repository = repository;
        this.workingCopy = workingCopy;
        this.pathFormatter = pathFormatter;
        this.revisionProvider = revisionProvider;
    }

    /**
     * A CommandException from the chooser becomes null, which the browser reports as having no
     * location selected.
     */
    public RevisionLocation getLocation() {
        try {
            return repository.getSelectedLocation(false);
        } catch (CommandException e) {
            return null;
        }
    }

    public RepositoryUrl getPegPath() {
        RevisionLocation current = getLocation();
        // Needs both the provider and a location; either one missing gives null.
        return workingCopy != null && current != null
                ? workingCopy.findRepositoryUrl(current.getUrl())
                : null;
    }

    public ColorScheme getPathFormatter() {
        return pathFormatter;
    }

    public TextFormatter getTextFormatter() {
        return revisionProvider.getFormatter();
    }

    /**
     * The result is null when there is no provider or when no layout is found for the path.
     */
    public CompiledLayout getLayout(RepositoryUrl path) {
        TagBranchLayout layout = workingCopy != null
                ? workingCopy.getMergeInfo().findLayout(path, true)
                : null;
        return layout != null ? layout.getCompiledLayout() : null;
    }
}
