package talvatra;

/**
 * The action sets of the program's windows, one per window that has its own key strokes; the
 * stored accelerators (accelerators.xml) start from their defaults.
 */
public interface SettingsSource {
    WindowActions annotate();

    WindowActions changeReport();

    WindowActions compare();

    WindowActions compareProperties();

    WindowActions conflictSolver();

    ContextSource mainFrame();

    WindowActions log();

    WindowActions revisionGraph();

    WindowActions fileEditor();

    WindowActions serverOutput();

    WindowActions dryMerge();

    WindowActions applyPatch();

    WindowActions compareUrls();

    WindowActions repositoryBrowser();

    WindowActions transactionFrame();

    /**
     * The user's context menus and tool bar of the project window (uiSettings.xml).
     */
    UiSettings getMenuSettings();
}
