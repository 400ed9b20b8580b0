/*
 * Holds the ids of the revision graph window's commands as shared ActionModel constants. It also
 * keeps the close and help tasks for the window's ActionHost and builds the menu bar from the ids.
 * The menus list only ids; the tasks behind them come from the TaskSource passed to createMenuBar.
 */
package talvatra;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * The commands of the revision graph window and its menu bar.
 */
final class GraphViewActions {
    public static final ActionModel EXPORT = ActionModel.create("graph-export");
    public static final ActionModel JOIN_SAME_LOCATIONS = ActionModel.create("graph-join-same-locations");
    public static final ActionModel MERGE_ARROWS = ActionModel.create("graph-merge-arrows");
    public static final ActionModel MERGE_CLEAR = ActionModel.create("graph-merge-clear");
    public static final ActionModel MERGE_SOURCES = ActionModel.create("graph-merge-sources");
    public static final ActionModel MERGE_TARGETS = ActionModel.create("graph-merge-targets");
    public static final ActionModel REG_EX_BRANCH_FILTER = ActionModel.create("graph-branch-filter");
    public static final ActionModel SEARCH = ActionModel.create("graph-search");
    public static final ActionModel SHOW_COPY_SOURCE = ActionModel.create("graph-show-cleared");
    public static final ActionModel SHOW_DATES = ActionModel.create("graph-show-dates");
    public static final ActionModel SHOW_DEAD_REVISIONS = ActionModel.create("graph-show-dead-revisions");
    public static final ActionModel SHOW_DEAD_TAGS_AND_BRANCHES = ActionModel.create("graph-show-dead-tags");
    public static final ActionModel SHOW_TAGS = ActionModel.create("graph-show-tags");
    public static final ActionModel ZOOM_IN = ActionModel.create("graph-zoom-in");
    public static final ActionModel ZOOM_OUT = ActionModel.create("graph-zoom-out");

    /**
     * Handed out unchanged by every ActionHost from createActionMap.
     */
    private final Task closeAction;
    private final Task helpAction;

    GraphViewActions(Task closeAction, Task helpAction) {
        this.closeAction = closeAction;
        this.helpAction = helpAction;
    }

    /**
     * The window's standard commands for the action set.
     */
    public ActionHost createActionMap() {
        // Each call makes a new host, but every host returns the same two task objects.
        return new ActionHost() {
            public Task getCloseAction() {
                return closeAction;
            }

            public Task getHelpAction() {
                return helpAction;
            }
        };
    }

    /**
     * The key strokes of the window's commands.
     */
    public ActionOwner createSearchAction(Accelerator accelerator) {
        // The given accelerator is itself the result; nothing wraps it.
        return accelerator;
    }

    /**
     * Builds three menu structures and adds them to the bar in the order Graph, View, Merges,
     * though View is set up first. A menu for which buildMenu returns null is left off the bar.
     */
    public JMenuBar createMenuBar(TaskSource source, MenuFactory menus) {
        MenuStructure2 view = new MenuStructure2("View");
        view.addAction(ZOOM_IN);
        view.addAction(ZOOM_OUT);
        // Separates the zoom commands from the display toggles below them.
        view.addSeparator();
        view.addAction(SHOW_DATES);
        view.addAction(SHOW_TAGS);
        view.addAction(SHOW_COPY_SOURCE);
        view.addAction(SHOW_DEAD_REVISIONS);
        view.addAction(SHOW_DEAD_TAGS_AND_BRANCHES);
        view.addAction(JOIN_SAME_LOCATIONS);
        view.addAction(REG_EX_BRANCH_FILTER);
        MenuStructure2 merges = new MenuStructure2("Merges");
        merges.addAction(MERGE_ARROWS);
        merges.addAction(MERGE_SOURCES);
        merges.addAction(MERGE_TARGETS);
        merges.addAction(MERGE_CLEAR);
        MenuStructure2 graph = new MenuStructure2("Graph");
        graph.addAction(SEARCH);
        graph.addAction(EXPORT);
        JMenuBar bar = new JMenuBar();
        for (MenuStructure2 menu : new MenuStructure2[]{graph, view, merges}) {
            JMenu built = menu.buildMenu(source, null);
            if (built != null) {
                bar.add(built);
            }
        }
        return bar;
    }
}
