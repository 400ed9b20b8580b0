/*
 * Modal dialog for choosing repository items not yet in the working copy, with a depth panel below
 * the list. Items are sorted and shown in one path column, with the first row selected. OK is
 * enabled only while at least one row is selected. On confirmation, captureResult stores the
 * selected items and depth, which the caller reads afterwards through the getters.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class UpdateMoreDialog extends BaseDialog implements ListSelectionListener {
    private final Context session;
    private final RecursionPanel pathSelector;
    private final List items;
    private ListModel2 itemTable;
    private DepthSetting selectedDepth;
    private List selectedPaths;

    /**
     * Null items or parent are rejected before super runs, and the list must be non-empty. The
     * list is stored as given and later sorted in place, so the caller's list changes order.
     */
    public UpdateMoreDialog(List items, Context session, RecursionOptionsProvider recursionOptions, ParentWindow parent) {
        if(items == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if(parent == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        super(2160, "Update more items from the repository", "Select the files and directories you additionally want to check out into your working copy.", parent);
        Assert.isTrue(items.size() > 0);
        this.items = items;
        this.session = session;
        this.setTitle(UpdateTexts.getUpdateMoreText());
        this.getOkButton().setText(UpdateTexts.getUpdateTitle());
        // The recursion panel is created here but laid out only in createComponent.
        this.pathSelector = new RecursionPanel(recursionOptions, parent);
    }

    public void valueChanged(ListSelectionEvent event) {
        this.updateOkState();
    }

    @Override
    protected JComponent createComponent(Container container) {
        if(container == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            JComponent component = ComponentFactory.createPanel(container);
            GridConstraints constraints = new GridConstraints();
            // The model must exist before items are set. It stays null until this method runs, so
            // onOpen and updateOkState depend on this method having run first.
            this.itemTable = this.createItemTableModel();
            BaseTable table = BaseTable.create(this.itemTable);
            table.setAutoResizeMode(4);
            // This sorts the caller's list itself, so the table and that list share one order.
            Collections.sort(this.items, new ChainedComparator(new ItemNameComparator(this), new ItemPathComparator(this)));
            this.itemTable.setItems(this.items);
            // Row 0 exists because the list is non-empty. It is selected before the listener is
            // added, so it does not trigger valueChanged, and updateOkState is called directly
            // instead.
            table.getSelectionModel().setSelectionInterval(0, 0);
            table.getSelectionModel().addListSelectionListener(this);
            this.updateOkState();
            JComponent tablePane = ScrollPaneWrapper.wrap(table, new Dimension(300, 150), component);
            JComponent depthPanel = this.pathSelector.createPanel(constraints, component);
            // Depth resets to DEFAULT each time the component is built.
            this.pathSelector.setRecursion(DepthSetting.DEFAULT);
            ComponentBatch batch = ComponentBatch.create();
            this.pathSelector.setFont(batch);
            batch.apply();
            GridLayoutBuilder build = new GridLayoutBuilder(component);
            // One filling column: the table goes in the filling row 0, a gap row follows, and the
            // depth panel goes in row 2.
            build.addFillColumn();
            build.addFillRow();
            build.addGapRow();
            build.addRow();
            build.add(tablePane, 0, 0);
            build.add(depthPanel, 2, 0);
            if(component == null) {
                throw new IllegalStateException("@NotNull method must not return null");
            } else {
                return component;
            }
        }
    }

    @Override
    protected void onOpen() {
        super.onOpen();
        // Focus moves to the table after the base open steps.
        this.itemTable.getTable().requestFocusInWindow();
    }

    @Override
    protected void captureResult() {
        // Results are stored only here; until then both getters return null.
        this.selectedPaths = TableUtils.getSelectedItems(this.itemTable.getTable());
        this.selectedDepth = this.pathSelector.getRecursion();
    }

    public DepthSetting getSelectedDepth() {
        return this.selectedDepth;
    }

    public List getSelectedPaths() {
        return this.selectedPaths;
    }

    private void updateOkState() {
        // OK requires one or more selected rows, so confirming always carries a selection.
        this.getOkButton().setEnabled(this.itemTable.getTable().getSelectedRowCount() > 0);
    }

    private ListModel2 createItemTableModel() {
        // The table has a single column, the ItemListRenderer path column.
        ArrayList info = new ArrayList();
        info.add(new ItemListRenderer());
        return ListModel2.create(info, true);
    }
}
