/*
 * Page whose two radio buttons choose the unlock mode, with a table of paths to unlock below them.
 * applyState fills the table from every group's paths to unlock and picks a button from the
 * keep-locks setting. collectState narrows each group's unlock set to the checked rows and records
 * whether the first button is selected. updateButtons runs on every radio change and after the
 * table is filled: it hides the table block when the table is empty and enables it only while the
 * second button is selected. createComponent must run first, since it creates the fields the other
 * methods use.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Page that chooses between unlocking and keeping locks. It also lists additional files to unlock,
 * and that list is editable only while the release option is selected.
 */
final class UnlockPanel extends TitledPanelBase implements ChangeListener3 {
    final CommitContextProvider model;
    private ListModel2 table;
    private RadioButton addCheck;
    private RadioButton removeCheck;
    private LockFlagAction addAction;
    private LockFlagAction removeAction;
    private JComponent label;
    private JButton addButton;
    private JButton removeButton;

    public UnlockPanel(CommitContextProvider model) {
        if (model == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        this.model = model;
    }

    @Override
    public JComponent createComponent(Container container) {
        if (container == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        JComponent panel = ComponentFactory.createPanel(container);
        FieldContext fieldContext = new FieldContext();
        this.addCheck = new RadioButton(Messages.getUnlockOptionLabel(), fieldContext, panel);
        this.removeCheck = new RadioButton(Messages.getKeepLabel(), fieldContext, panel);
        // The sub-panel is built here because it creates addButton and removeButton, which the
        // batch below needs; built later, the batch would receive null buttons.
        JComponent addPanel = createPanel(panel);
        this.addCheck.addChangeListener(this);
        this.removeCheck.addChangeListener(this);
        ComponentBatch batch = ComponentBatch.create();
        this.addCheck.addComponents(batch);
        this.removeCheck.addComponents(batch);
        batch.add(this.addButton);
        batch.add(this.removeButton);
        batch.apply();
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addFillRow();
        // Rows 0 and 2 hold the radio buttons across both columns. Row 4, the fill row, holds the
        // file block in the second column, indented past the gap column.
        builder.add(this.addCheck.getComponent(), 0, 0, 1, 2, true, true, true, false);
        builder.add(this.removeCheck.getComponent(), 2, 0, 1, 2, true, true, true, false);
        builder.add(addPanel, 4, 1);
        if (panel != null) {
            return panel;
        }
        throw new IllegalStateException("@NotNull method must not return null");
    }

    @Override
    public void valueChanged(ChangeSource source) {
        if (source == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        updateButtons();
    }

    @Override
    public JComponent getHeaderComponent() {
        return this.addCheck.isSelected() ? this.addCheck.getComponent() : this.removeCheck.getComponent();
    }

    @Override
    public void setUiState(Project2 context) {
        if (context == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
    }

    @Override
    public boolean matchesState(ItemSelectionState state) {
        if (state == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // Same test as UnlockOptionsPage: true when any group has at least one path to unlock.
        Iterator it = state.getItems().iterator();
        while (it.hasNext()) {
            CommitBatch group = (CommitBatch) it.next();
            if (group.getPathsToUnlock().size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void applyState(ItemSelectionState state) {
        if (state == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // One row per path per group, so a path listed by two groups gives two rows.
        List items = new ArrayList();
        Iterator it = state.getItems().iterator();
        while (it.hasNext()) {
            CommitBatch group = (CommitBatch) it.next();
            Iterator pathIt = group.getPathsToUnlock().iterator();
            while (pathIt.hasNext()) {
                EntryPath path = (EntryPath) pathIt.next();
                items.add(new SelectableRevision(path));
            }
        }
        this.table.setItems(items);
        // Runs after setItems because it reads the new row count.
        updateButtons();
        // addCheck is selected when the working copy keeps locks on commit; UnlockOptionsPage
        // reads the same setting for its checkbox.
        if (this.model.getWorkingCopySettings().isKeepLocksOnCommit()) {
            this.addCheck.select();
        } else {
            this.removeCheck.select();
        }
    }

    @Override
    public void collectState(ItemSelectionState state) {
        if (state == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // With the keep option selected this stays empty, so every group's selected paths are
        // cleared below.
        Set additionalPaths = new HashSet();
        // Rows count only while the second radio button is selected, the same mode in which
        // updateButtons enables the table.
        if (this.removeCheck.isSelected()) {
            Iterator it = this.table.getItems().iterator();
            while (it.hasNext()) {
                SelectableRevision revision = (SelectableRevision) it.next();
                if (revision.isSelected()) {
                    additionalPaths.add(revision.getPath());
                }
            }
        }
        Iterator groupIt = state.getItems().iterator();
        while (groupIt.hasNext()) {
            CommitBatch group = (CommitBatch) groupIt.next();
            Set groupPaths = new HashSet(additionalPaths);
            // Intersecting with the group's own set keeps each group to paths it listed itself.
            // Checked paths {p, q} and a group set {q, r} leave {q}.
            groupPaths.retainAll(group.getPathsToUnlock());
            group.setPathsToUnlock(groupPaths);
        }
        // The state's checked flag is true when the first radio button is selected.
        state.setChecked(this.addCheck.isSelected());
    }

    @Override
    public void finish() {
    }

    @Override
    public void setConfirmed(boolean confirmed) {
    }

    private JComponent createPanel(Container container) {
        JComponent panel = ComponentFactory.createPanel(container);
        this.label = ComboBox.create("Additional files to unlock after the commit:", ComponentFactory2.getDefaultFont(), 400, panel);
        this.table = createFileList();
        GridTable table1 = GridTable.create(this.table);
        table1.setColumnResizable(0, false);
        // Column 0 cannot be resized, and AdditionalFileModel renders each row as its path.
        FormatterBinder.bind(table1, new AdditionalFileModel(this, this.table));
        ScrollPaneWrapper pane = ScrollPaneWrapper.wrap(table1, panel);
        // Both actions work on the same table: add checks every row and remove clears every row.
        this.addAction = new LockFlagAction(this.table, true, Messages.getAddLabel());
        this.addButton = LabelledComponent.create(this.addAction, panel);
        this.removeAction = new LockFlagAction(this.table, false, Messages.getRemoveLabel());
        this.removeButton = LabelledComponent.create(this.removeAction, panel);
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addFillRow();
        builder.addGapRow();
        builder.addRow();
        // Row 0 holds the label and row 2 the scroll pane, both spanning all four columns; the
        // buttons share row 4, in columns 0 and 2.
        builder.add(this.label, 0, 0, 1, 4);
        builder.add(pane, 2, 0, 1, 4);
        builder.add(this.addButton, 4, 0);
        builder.add(this.removeButton, 4, 2);
        return panel;
    }

    private void updateButtons() {
        boolean active = this.table.getRowCount() > 0;
        // Visibility is set on the label's parent, the container it was created in, so an empty
        // table hides the label, table and buttons together.
        this.label.getParent().setVisible(active);
        // Example: three rows with the first radio button selected leave the block visible but
        // disabled; zero rows hide it whichever button is selected.
        boolean enabled = active && this.removeCheck.isSelected();
        this.label.setEnabled(enabled);
        this.table.getTable().setEnabled(enabled);
        this.addAction.setEnabled(enabled);
        this.removeAction.setEnabled(enabled);
    }

    /**
     * Single-column list model that uses a PathTreeModel formatter.
     */
    private static ListModel2 createFileList() {
        List formatters = new ArrayList();
        formatters.add(new PathTreeModel());
        return ListModel2.create(formatters, true);
    }
}
