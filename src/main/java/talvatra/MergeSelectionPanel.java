/*
 * Builds and drives the table of suggested moves used for merge selection. createPanel creates the
 * table model, the columns, the apply and change actions and the layout. Every other method reads
 * tableModel, so all of them need createPanel to have run first. Rows carry two kinds of choice: a
 * check box per row, read by getSelectedGroups, and the ordinary table selection, read by
 * getSelectedRevisions, getSelectedRevision and selectRevision. Listeners added with
 * addSelectionListener hear both selection changes and any model change.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

public final class MergeSelectionPanel {
    private final int width;
    private final ParentWindow context;
    private final RepositoryAccess repositoryAccess;
    private final ResultHandler2 mergeInfoProvider;
    private final Preferences revisionProvider;
    private final RepoManager pathResolver;
    private final Credentials errorHandler;
    private final AppContext statusLoader;
    /**
     * Null until createPanel runs; it is package-visible because the listener classes read the
     * table through it.
     */
    ListModel2 tableModel;

    public MergeSelectionPanel(int width, RepositoryAccess repositoryAccess, ResultHandler2 mergeInfoProvider, Preferences revisionProvider, RepoManager pathResolver, Credentials errorHandler, AppContext statusLoader, ParentWindow context) {
        if (context == null) throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");

        this.repositoryAccess = repositoryAccess;
        this.mergeInfoProvider = mergeInfoProvider;
        this.revisionProvider = revisionProvider;
        this.pathResolver = pathResolver;
        this.errorHandler = errorHandler;
        this.context = context;
        this.width = width;
        this.statusLoader = statusLoader;
    }

    /**
     * Collects the chosen link of every checked row, whatever the table selection is; the set is
     * empty when no row is checked.
     */
    public Set getSelectedGroups() {
        List items = this.tableModel.getRows();
        Set result = new HashSet();
        for (MergeRow row : (List<MergeRow>) items) {
            if (row.isSelected()) {
                result.add(row.getSelectedRevision());
            }
        }
        return result;
    }

    /**
     * Replaces all rows. Each new row starts checked, with the first revision of its move, so any
     * earlier changes to rows are discarded.
     */
    public void setSelectedGroups(Set selected) {
        List items = new ArrayList();
        for (SuggestedMove move : (Set<SuggestedMove>) selected) {
            items.add(new MergeRow(move));
        }
        this.tableModel.setRows(items);
    }

    public List getSelectedRevisions() {
        List revisions = new ArrayList();
        List<MergeRow> selected = TableUtils.getSelectedRows(this.tableModel.getTable());
        for (MergeRow row : selected) {
            revisions.add(row.getSelectedRevision());
        }
        return revisions;
    }

    public MoveLink getSelectedRevision() {
        MergeRow row = (MergeRow) TableUtils.getSelectedRow(this.tableModel.getTable());
        return row != null ? row.getSelectedRevision() : null;
    }

    /**
     * The match is by identity against each row's chosen link, so an equal but distinct MoveLink
     * is not found and the selection is cleared instead.
     */
    public void selectRevision(MoveLink link) {
        for (MergeRow row : (List<MergeRow>) this.tableModel.getRows()) {
            if (link == row.getSelectedRevision()) {
                TableUtils.selectRow(this.tableModel.getTable(), row);
                return;
            }
        }
        this.tableModel.getTable().clearSelection();
    }

    public JComponent getTable() {
        return this.tableModel.getTable();
    }

    public JComponent createPanel(Task extraTask, Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);

        List columns = new ArrayList();
        columns.add(new SuggestionColumn());
        columns.add(new ColumnAdapter(new RevisionRangeColumn()));
        columns.add(new PathNameColumn());
        columns.add(new ColumnAdapter(new GroupColumn()));
        columns.add(new SourceCountColumn());
        columns.add(new UrlColumn2());
        columns.add(new ColumnAdapter(new PathColumn2()));

        // The columns appear in the order they were added, so index 0 is the check box suggestion
        // column, which is made unsortable just below.
        this.tableModel = ListModel2.create(columns, true);
        GridTable table = GridTable.create(this.tableModel);
        table.setSortable(0, false);
        FormatterBinder.bind(table, new MergePathColumn(this, this.tableModel));

        Selection3 selection = Selection3.create(table);
        ApplyRevisionAction applyAction = new ApplyRevisionAction(selection, this.repositoryAccess, this.mergeInfoProvider, this.revisionProvider, this.pathResolver, this.context, this.errorHandler, this.statusLoader);
        ChangeRevisionAction changeAction = new ChangeRevisionAction(this.tableModel, this.context, selection);

        // Double-clicking a row runs the same action as the apply button.
        TableDoubleClickBinder.bind(table, applyAction);

        ScrollPaneWrapper scrollPane = new ScrollPaneWrapper(table, panel);
        // With the width of 400 passed by MergeSelectionDialog, this gives a minimum of 200 by 150
        // and a preferred size of 400 by 200.
        scrollPane.setMinimumSize(new Dimension(Math.min(this.width, 200), 150));
        ComponentSizing.setPreferredSize(scrollPane, new Dimension(this.width, 200));

        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        // Columns: the table, a gap, the buttons. Rows: apply, gap, change, the rest of the
        // table, gap, the hint and the extra button.
        builder.addFillColumn();
        builder.addGapColumn();
        builder.addColumn();

        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addFillRow();
        builder.addGapRow();
        builder.addRow();
        // Positions are given as row, then column: the table spans rows 0 to 3 of column 0, and
        // the target combo box sits in row 5 below it.
        builder.add(scrollPane, 0, 0, 4, 1);
        builder.add(ComboBox.create(UiText.getTargetLabel(), ComponentFactory2.getDefaultFont(), panel), 5, 0);

        // Apply goes in row 0 and change in row 2 of the button column, with the gap row between
        // them.
        builder.add(LabelledComponent.create(applyAction, panel), 0, 2);
        builder.add(LabelledComponent.create(changeAction, panel), 2, 2);

        // When given, the extra task takes the button column in the last row, beside the combo
        // box.
        if (extraTask != null) {
            builder.add(LabelledComponent.create(extraTask, panel), 5, 2);
        }

        if (panel == null) throw new IllegalStateException("@NotNull method must not return null");
        return panel;
    }

    /**
     * Needs createPanel first. The model listener also reports after ChangeRevisionAction alters a
     * row's revision, a change that does not move the selection.
     */
    public void addSelectionListener(RevisionSelectionListener2 listener) {
        this.tableModel.addTableModelListener(new TableChangeListener2(this, listener));
        this.tableModel.getTable().getSelectionModel().addListSelectionListener(new SelectionChangeListener2(this, listener));
    }
}
