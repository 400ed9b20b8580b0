package talvatra;

import java.util.Collections;
import java.util.List;

import javax.swing.JPopupMenu;

/**
 * Holds the selected revision and path, and shows the selected log entry's changes as the root of
 * a tree table.
 */
public final class RevisionMenuController {
    private final TreeTable controller;
    private final PegLocation repoContext;
    private final ColorScheme pathFormatter;

    private RawLogEntry selectedItem;
    private RepositoryUrl selectedPath;
    private RevisionData selectedTarget;

    public static TreeView createMenuModel(ColorScheme formatter) {
        return TreeTable.createTreeView(new RevisionRowRenderer(formatter));
    }

    public RevisionMenuController(PegLocation repoContext,
                                  ColorScheme pathFormatter,
                                  TreeView treeView,
                                  SelectionState selection,
                                  LocationTextFormatter textFormatter,
                                  TableColumns columns,
                                  SearchField searchField) {
        this.repoContext = repoContext;
        this.pathFormatter = pathFormatter;

        // Registers itself so the copy-source column can show paths relative to the selected URL.
        textFormatter.setMenuController(this);

        StyleSet tableStyles = new StyleSet();
        StyleSet contentStyles = new StyleSet();
        // The filter list wraps the same tableStyles instance that the tree table receives below.
        List filters = Collections.singletonList(FilterWrapper.of(tableStyles));

        controller = new TreeTable(
                treeView,
                selection,
                columns.getColumnModel(),
                new ModelWrapper(new ItemStore()),
                tableStyles,
                contentStyles,
                searchField,
                filters);
    }

    public PegLocation getRepository() {
        return repoContext;
    }

    public GridTable getTable() {
        return controller.getTable();
    }

    public TreeTable getTreeTable() {
        return controller;
    }

    public RevisionData getSelectedTarget() {
        return selectedTarget;
    }

    public RepositoryUrl getSelectedUrl() {
        return selectedPath;
    }

    /**
     * A non-null target requires a non-null path. A null target clears the stored log entry and
     * the tree root.
     */
    public void setSelection(RevisionData target, RepositoryUrl path) {
        Assert.isTrue(target == null || path != null);
        selectedTarget = target;
        selectedPath = path;
        selectedItem = target != null ? target.getLogEntry() : null;
        updateItem();
    }

    public void setPopupMenus(JPopupMenu leftPopupMenu, JPopupMenu rightPopupMenu) {
        controller.getTree().installPopupMenu(new PopupListener(leftPopupMenu));
        controller.getTable().installPopupMenu(new PopupListener(rightPopupMenu));
    }

    private void updateItem() {
        // The selected path is passed for both path arguments.
        ChangedItem item = selectedItem != null
                ? ChangedItems.create(selectedItem, selectedPath, selectedPath, pathFormatter)
                : null;
        controller.setRoot(item);
    }
}
