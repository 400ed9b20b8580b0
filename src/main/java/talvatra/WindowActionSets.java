package talvatra;

/**
 * The action sets of the program's windows, made once at the start: the key editor and the
 * stored accelerators (accelerators.xml) take each window's titles and default keys from them.
 * A window whose action set registers no actions has no default keys.
 */
final class WindowActionSets implements SettingsSource {
    private final ProjectWindowActions mainFrame;
    private final UiSettings menuSettings;
    private final WindowActions fileEditor = new KeySet(new FileEditorActions().getActionContext());
    // Not yet in the build, so their windows start without default keys: the keys of
    // RevisionActions (annotate), LogMenus (log) and CompareActions (compare) go here as each of
    // them compiles.
    private final WindowActions annotate = new KeySet(new AcceleratorKey());
    private final WindowActions changeReport = new KeySet(new AcceleratorKey());
    private final WindowActions compare = new KeySet(new AcceleratorKey());
    private final WindowActions compareProperties = new KeySet(new AcceleratorKey());
    private final WindowActions conflictSolver = new KeySet(new AcceleratorKey());
    private final WindowActions log = new KeySet(new AcceleratorKey());
    private final WindowActions revisionGraph = new KeySet(new AcceleratorKey());
    private final WindowActions serverOutput = new KeySet(new AcceleratorKey());
    private final WindowActions dryMerge = new KeySet(new MergeMenus2().getActionManager());
    private final WindowActions applyPatch = new KeySet(new PatchActions().getIds());
    private final WindowActions compareUrls = new KeySet(new AcceleratorKey());
    private final WindowActions repositoryBrowser = new KeySet(new ActionMenuBuilder().getActionManager());
    private final WindowActions transactionFrame = new KeySet(new AcceleratorKey());

    WindowActionSets(ProjectWindowActions mainFrame, UiSettings menuSettings) {
        this.mainFrame = mainFrame;
        this.menuSettings = menuSettings;
    }

    public WindowActions annotate() {
        return annotate;
    }

    public WindowActions changeReport() {
        return changeReport;
    }

    public WindowActions compare() {
        return compare;
    }

    public WindowActions compareProperties() {
        return compareProperties;
    }

    public WindowActions conflictSolver() {
        return conflictSolver;
    }

    /**
     * The project window's actions, which also give its context menus and tool bar.
     */
    public ProjectWindowActions mainFrame() {
        return mainFrame;
    }

    public WindowActions log() {
        return log;
    }

    public WindowActions revisionGraph() {
        return revisionGraph;
    }

    public WindowActions fileEditor() {
        return fileEditor;
    }

    public WindowActions serverOutput() {
        return serverOutput;
    }

    public WindowActions dryMerge() {
        return dryMerge;
    }

    public WindowActions applyPatch() {
        return applyPatch;
    }

    public WindowActions compareUrls() {
        return compareUrls;
    }

    public WindowActions repositoryBrowser() {
        return repositoryBrowser;
    }

    public WindowActions transactionFrame() {
        return transactionFrame;
    }

    public UiSettings getMenuSettings() {
        return menuSettings;
    }

    /**
     * One window's actions as its action set registered them.
     */
    private static final class KeySet implements WindowActions {
        private final AcceleratorKey keys;

        KeySet(AcceleratorKey keys) {
            this.keys = keys;
        }

        public AcceleratorKey key() {
            return keys;
        }
    }
}
