/*
 * Chooses the location panel to build: a plain URL panel when the repository cache check fails,
 * otherwise a layout-aware RepositoryLocationPanel that embeds its own URL panel.
 */
package talvatra;

/**
 * Creates LocationPanel instances based on connection and activation state.
 */
public class LocationPanelFactory {
    private final OperationContext repository;
    private final BranchViewContext settings;
    private final ParentWindow context;

    public LocationPanelFactory(OperationContext repository, BranchViewContext settings, ParentWindow context) {
        this.repository = repository;
        this.settings = settings;
        this.context = context;
    }

    public LocationPanel createPanel(String basePath, String displayTitle, boolean pegSupported, boolean showHistory) {
        // displayTitle and showHistory reach only the layout-aware panel; the URL panel never
        // receives them.
        if (!repository.getCache().check()) {
            return new UrlLocationPanel(basePath, context, repository, pegSupported);
        } else {
            return new RepositoryLocationPanel(basePath, displayTitle, repository, settings, context, pegSupported, showHistory);
        }
    }
}
