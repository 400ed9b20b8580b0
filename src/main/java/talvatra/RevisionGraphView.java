/*
 * Action set for the revision graph window. The constructor builds the action map and then fills
 * it, registering graph and log actions either directly in the registry or through `addHandler`,
 * keyed by `GraphViewActions` and `LogActionSet` constants. The menu bar and popup menu are later
 * built from that map. `INSTANCE_SETTINGS` is static, so every view shares it.
 */
package talvatra;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * Manage the actions for the log.
 */
final class RevisionGraphView extends LogActions {

    /**
     * One settings store shared by all views; it is passed both to the base class and to the
     * output handler.
     */
    private static final SettingsStore INSTANCE_SETTINGS = new SettingsStore();

    /**
     * Holds the `GraphViewActions` given as `instanceSettings`; it supplies the search action and
     * builds the menu bar.
     */
    private final GraphViewActions menuFactory;

    public RevisionGraphView(boolean build, final LogModel model, final LogSession session,
                             final RevisionGraphController viewer, final LogPanel panel,
                             GraphViewActions instanceSettings, final Accelerator accelerator,
                             final MenuFactory menuFactory, final ResultHandler2 viewerTabs,
                             final ParentWindow parent) {
        super(instanceSettings.createActionMap(), INSTANCE_SETTINGS, accelerator, model, session, null, session.getProgress(),
                panel, build, new LogWindowSettings(menuFactory.getMenuSettings()), viewerTabs, parent);
        this.menuFactory = instanceSettings;

        // The registry is created for this view and model, and the `put` calls below add actions
        // to it alongside those added through `addHandler`.
        final ActionMap registry = ActionMapFactory.create(this, model);
        registry.put(OutputHandler.KEY,
                new OutputHandler(this.menuFactory.createSearchAction(accelerator), INSTANCE_SETTINGS, parent));
        registry.put(GraphViewActions.EXPORT, viewer.createAction(panel.getParentWindow()));

        addHandler(LogActionSet.LOG, ShowLogAction.create(model, viewerTabs, parent));
        addHandler(GraphViewActions.JOIN_SAME_LOCATIONS, new ToggleItem(viewer, model));
        addHandler(GraphViewActions.MERGE_ARROWS, new MergeArrowsAction(viewer, model, viewerTabs, parent));
        addHandler(GraphViewActions.MERGE_CLEAR, new MergeClearAction(viewer, model));
        addHandler(GraphViewActions.MERGE_SOURCES, MergeSourcesAction.create(viewer, model, viewerTabs, parent));
        addHandler(GraphViewActions.MERGE_TARGETS, new MergeTargetsAction(viewer, model, viewerTabs, parent));
        addHandler(LogActionSet.REVISION_GRAPH, RevisionGraphMenuAction.create(false, model, viewerTabs, parent));
        addHandler(GraphViewActions.REG_EX_BRANCH_FILTER, new BranchSelectionListener(viewer, model, panel.getParentWindow()));
        // The search key is bound to a `GraphBuildJob` that uses the session's column context.
        registry.put(GraphViewActions.SEARCH, new GraphBuildJob(viewer, session.getOptions().getColumnContext(), panel.getParentWindow()));

        registry.put(GraphViewActions.SHOW_COPY_SOURCE, new ToggleFlagAction(viewer));
        registry.put(GraphViewActions.SHOW_DATES, new ShowDatesAction(viewer));
        addHandler(GraphViewActions.SHOW_DEAD_REVISIONS, new ShowDeadRevisionsAction(viewer, model));
        addHandler(GraphViewActions.SHOW_DEAD_TAGS_AND_BRANCHES, new ShowDeadTagsAction(viewer, model));
        registry.put(GraphViewActions.SHOW_TAGS, new ShowTagsAction(viewer));
        // Zoom in and zoom out take the viewer's popup and secondary actions as they stand.
        registry.put(GraphViewActions.ZOOM_IN, viewer.getPopupAction());
        registry.put(GraphViewActions.ZOOM_OUT, viewer.getSecondaryAction());
    }

    public JMenuBar createMenuBar(final MenuFactory menuFactory) {
        // The parameter shadows the field, so `this.menuFactory` is needed to reach the
        // `GraphViewActions`; the bar is built against this view's action map.
        return this.menuFactory.createMenuBar(getActionMap(), menuFactory);
    }

    public JPopupMenu createPopupMenu() {
        // A new popup is built on each call, with separators grouping the file and log actions,
        // the merge and rollback actions, and the message copy action.
        final MenuStructure2 menu = new MenuStructure2("Revision Graph");
        menu.addAction(LogActionSet.OPEN);
        menu.addAction(LogActionSet.SHOW_CHANGES);
        menu.addAction(LogActionSet.COMPARE_WORKSPACE);
        menu.addAction(LogActionSet.SAVE_FILE_AS);
        menu.addAction(LogActionSet.LOG);
        menu.addAction(LogActionSet.ANNOTATE);
        menu.addSeparator();
        menu.addAction(LogActionSet.MERGE);
        menu.addAction(LogActionSet.ROLLBACK);
        menu.addSeparator();
        menu.addAction(LogActionSet.COPY_REVISION_MESSAGE);
        return menu.buildPopupMenu(this.getActionMap(), null);
    }
}
