/*
 * Drives the changes preview. It follows the selection of the attached tree table, builds a diff
 * source for the selected node and shows the node in a preview panel with its own tool bar.
 * setTable installs a listener that leads to updateSelection. findNextChange steps through rows
 * and selects the next node in a supported state. The panel is a listener on the selection broker
 * from construction until dispose. createPreviewPanel must run before updateTitle, attachToolBar
 * or requestPreviewFocus, which use the preview component.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

import org.jetbrains.annotations.NotNull;

public class ChangesViewPanel extends ViewPanelBase implements SettingsListener, Listener {

    private final ListenerRegistry selectionBroker;
    private final ItemSupplier projectSettings;
    private final RepoManager changeListProvider;
    private ToolPanel previewComponent;
    private TreeTable table;
    JToolBar toolBar;
    boolean refreshPending;

    /**
     * Node states at which findNextChange stops; rows in any other state are skipped.
     */
    private static final Set supportedStates = ConflictState.of(ConflictState.MODIFIED,
        ConflictState.ADDED,
        ConflictState.REPLACED,
        ConflictState.CONFLICTED);

    /**
     * Finds the node's row by its position in the table's row list, selects that row and scrolls
     * the node into view.
     */
    public static void selectRow(final BaseTable table, final Object currentNode) {
        List rows = TableUtils.getRows(table);
        int currentRow = rows.indexOf(currentNode);

        ListSelectionModel selectionModel = table.getSelectionModel();
        // An already selected row is added again, which keeps the other selected rows; otherwise
        // the selection is replaced by that single row.
        if (selectionModel.isSelectedIndex(currentRow)) {
            selectionModel.addSelectionInterval(currentRow, currentRow);
        } else {
            selectionModel.setSelectionInterval(currentRow, currentRow);
        }
        TableUtils.scrollToItems(table, Collections.singleton(currentNode));
    }

    public ChangesViewPanel(SvnSettings resources,
                            Credentials credentials,
                            RepoManager changeListProvider,
                            ItemSupplier projectSettings,
                            ListenerRegistry selectionBroker) {
        super(resources, credentials);
        this.changeListProvider = changeListProvider;
        this.projectSettings = projectSettings;
        this.selectionBroker = selectionBroker;
        this.selectionBroker.addListener(this);
        attach(this);
    }

    @Override
    protected ModelNode findNextChange(int direction) {
        final BaseTable table = this.table.getBaseTable();
        int selectedRows = table.getSelectedRowCount();
        // With no selection there is no starting row, so no change is searched for.
        if (selectedRows == 0) {
            return null;
        }

        List rows;
        // With one selected row the search runs over all rows; with several it stays within the
        // selected rows.
        if (selectedRows == 1) {
            rows = TableUtils.getRows(table);
        } else {
            rows = TableUtils.getSelectedRows(table);
        }

        int currentRow = rows.indexOf(getCurrent());
        if (currentRow < 0) {
            return null;
        }
        int maxRow = rows.size() - 1;

        // Steps from the current row by direction while MathUtils.isBetween accepts the index
        // against 0 and the last row, without wrapping; e.g. current row 2 and direction 1 start
        // the check at row 3.
        for (int i = currentRow + direction; MathUtils.isBetween(0L, i, maxRow); i = i + direction) {
            ModelNode node = (ModelNode) rows.get(i);
            if (supportedStates.contains(node.getState())) {
                selectRow(table, node);
                return node;
            }
        }
        return null;
    }

    public final void onChanged() {
        getPanel().refresh();
    }

    @Override
    public final void requestPreviewFocus() {
        ComponentSizing.requestFocus((Component) previewComponent.getComponent());
    }

    @NotNull
    protected DiffSource createDiffSource(@NotNull final ModelNode node) {
        ApplicationSettings resources = projectSettings.getSource();
        // Without application settings a default TextFileSettings is used, so a diff source can
        // still be built.
        TextFileSettings fileSettings = resources != null ? resources.getTextFileSettings() : new TextFileSettings();
        final DiffLoader loader = new DiffLoader(node.getEntryPath(), fileSettings, changeListProvider.createRepository());
        return loader;
    }

    public void updateTitle(final ModelNode node) {
        // A null node gives the plain title "Changes"; otherwise the node's display name follows
        // "Changes for ".
        String desc = node != null ? "Changes for " + node.getDisplayName() : "Changes";
        previewComponent.setTitle(desc);
    }

    @Override
    public void dispose() {
        super.dispose();
        selectionBroker.removeListener(this);
    }

    public void bindActionState(final PanelBase action) {
        Refreshable updater = new PreviewStateUpdater(this, action);
        action.addUpdater(updater);
        // Refreshes once at once, so the preview action's enabled state is set before the first
        // later update.
        updater.refresh();
    }

    public void setTable(@NotNull final TreeTable table) {
        this.table = table;
        table.getBaseTable().getSelectionModel().addListSelectionListener(new ChangesSelectionListener(this, table));
    }

    public ToolPanel createPreviewPanel() {
        previewComponent = new PreviewPanel(this, "preview", "Changes");
        getPanel().add((Container) previewComponent.getComponent());
        return previewComponent;
    }

    public void attachToolBar(final Layout outerLayout, final Constraints panelCoordinates) {
        final ToolBarSpec tools = ToolBarSpec.create(toolBar, Placement.DEFAULT);
        outerLayout.add(tools, panelCoordinates);
        previewComponent.setToolBar(tools);
    }

    final void updateSelection() {
        final GridTable table = this.table.getBaseTable();

        ModelNode selectedNode = table.getSelectedRowCount() > 0
            ? (ModelNode) TableUtils.getSelectedItem(table) : null;
        ModelNode currentNode = (ModelNode) getCurrent();

        // When the selected and the current node have equal model paths, the node is already shown
        // and nothing is reloaded.
        if (selectedNode != null && currentNode != null
            && CompareUtil.equalsNullSafe((Object) selectedNode.getEntryPath().getModelPath(), (Object) currentNode.getEntryPath().getModelPath())) {
            return;
        }

        // An empty selection passes null to showNode.
        showNode(selectedNode, true);
    }

    @Override
    protected DiffSource createDiffSourceFor(Object item) {
        return createDiffSource((ModelNode) item);
    }

    public void updateTitleFor(Object current) {
        updateTitle((ModelNode) current);
    }
}
