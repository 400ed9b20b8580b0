/*
 * Shows the changed paths of one selected log entry as a tree table. setSelection stores the entry
 * and its URL and rebuilds the tree root from them. The LocationTextFormatter given to the
 * constructor gets this controller, so copy sources under the selected URL are shown relative to
 * it. attach and setPopupMenus add context menus to the tree, the table or both.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import javax.swing.JPopupMenu;

public final class RevisionMenuController {
    private final TreeTable controller;
    private final PegLocation repoContext;
    private final ColorScheme pathFormatter;

    /**
     * Derived from selectedTarget in setSelection and never set on its own.
     */
    private RawLogEntry selectedItem;
    private RepositoryUrl selectedPath;
    private RevisionItem selectedTarget;

    public static TreeView createMenuModel(ColorScheme formatter) {
        return TreeTable.createTreeView(new RevisionRowRenderer(formatter));
    }

    public RevisionMenuController(PegLocation repoContext,
                                  ColorScheme pathFormatter,
                                  TreeView treeView,
                                  ListModel2 selection,
                                  LocationTextFormatter textFormatter,
                                  FileListFilterBase columns,
                                  SearchField searchField) {
        this.repoContext = repoContext;
        this.pathFormatter = pathFormatter;

        // Registered first so that the formatter can read getSelectedUrl whenever the table
        // renders.
        textFormatter.setMenuController(this);

        // The file list filter decides which changed paths the table shows.
        List filters = Collections.singletonList(FilterWrapper.of(columns));

        // The table gets no extra columns and two null arguments, with the file filter wrapped
        // above as its only filter.
        controller = new TreeTable(
                treeView,
                selection,
                columns.getColumnModel(),
                Collections.EMPTY_LIST,
                null,
                null,
                searchField,
                filters);
    }

    public PegLocation getRepository() {
        return repoContext;
    }

    public GridTable getTable() {
        return controller.getBaseTable();
    }

    public TreeTable getTreeTable() {
        return controller;
    }

    public RevisionItem getSelectedTarget() {
        return selectedTarget;
    }

    public RepositoryUrl getSelectedUrl() {
        return selectedPath;
    }

    public void setSelection(RevisionItem target, RepositoryUrl path) {
        // A target needs a URL; a URL without a target is allowed and leaves the tree empty.
        Assert.isTrue(target == null || path != null);
        selectedTarget = target;
        selectedPath = path;
        selectedItem = target != null ? target.getRevisionInfo() : null;
        updateItem();
    }

    /**
     * Shows the menu as the context menu of the changed files, and of the changed directories as
     * well when asked.
     */
    public void attach(boolean directoriesToo, JPopupMenu menu) {
        if (directoriesToo) {
            // Only when asked does the tree get the menu as well; the table always gets it.
            controller.getTree().addMouseListener(new PopupListener(menu));
        }
        controller.getBaseTable().installPopupMenu(new PopupListener(menu));
    }

    public void setPopupMenus(JPopupMenu leftPopupMenu, JPopupMenu rightPopupMenu) {
        // The tree gets the left menu and the table the right; each call adds another mouse
        // listener to the tree.
        controller.getTree().addMouseListener(new PopupListener(leftPopupMenu));
        controller.getBaseTable().installPopupMenu(new PopupListener(rightPopupMenu));
    }

    private void updateItem() {
        // No entry gives a null root, which clears the tree; the selected URL is passed as both
        // path arguments.
        ChangedItem item = selectedItem != null
                ? ChangedItems.create(selectedItem, selectedPath, selectedPath, pathFormatter)
                : null;
        controller.setRoot(item);
    }
}
