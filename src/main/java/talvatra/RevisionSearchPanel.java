/*
 * Search tool panel that lists revision graph rows in a table and narrows them with a wildcard
 * text. Editing the search field or toggling any of the four "search in" boxes rebuilds the table
 * through `applyFilter`. Table selection changes (via `SelectionChangeListener`) and checking the
 * direct-select box call `updateSelection`. That method enables the select button and, when direct
 * select is on, passes the selected row to the controller. The fields are created only in
 * `createComponent`, so `valueChanged`, `applyFilter` and `updateSelection` depend on it having
 * run.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Search on repository objects used in the revision graph.
 */
final class RevisionSearchPanel extends TitledToolPanel implements ChangeListener3 {

    // Components

    private TextField searchField;
    /**
     * The four search-scope boxes start checked; the direct-select box starts unchecked.
     */
    private CheckBoxField revisionCheckBox;
    private CheckBoxField authorCheckBox;
    private CheckBoxField branchCheckBox;
    private CheckBoxField messageCheckBox;
    private CheckBoxField directSelectCheckBox;

    // Other data

    private final RevisionGraphController controller;
    /**
     * Taken once from the controller's current graph at construction; `applyFilter` always filters
     * this list.
     */
    private final List revisions;
    private final PanelAction selectButton;
    /**
     * Package-private so that `SelectButton` can read the selected rows.
     */
    final ListModel2 revisionTable;

    /**
     * Create the search panel.
     *
     * @param controller  the parent controller
     * @param dateContext for formatting dates
     * @param parent      parent window for modal dialogs
     */
    public RevisionSearchPanel(@NotNull final RevisionGraphController controller, ColumnContext dateContext,
                               @NotNull final ParentWindow parent) {
        super(2160, parent);
        this.controller = controller;
        this.revisions = controller.getCurrentGraph().getRevisions();

        setTitle(RevisionGraphStrings.getSearchLabel());

        // Column order matters: index 0 is the revision and index 1 the branch, which
        // `createComponent` makes resizable and hides respectively.
        final List columns = new ArrayList();
        columns.add(new RevisionNumberColumn2(this, "Revision"));
        columns.add(new BranchColumn(this, "Branch"));
        columns.add(new CommitMessageColumn2(this, "Commit Message"));
        columns.add(new AuthorColumn(this, "Author"));
        columns.add(new TimeColumn(this, "Time", dateContext));

        this.revisionTable = ListModel2.create(columns, true);
        this.selectButton = new SelectButton(this, "Select", 0, controller);
    }

    /**
     * That's the place where all changes are handled.
     *
     * @param source the event source
     */
    public void valueChanged(@NotNull final ChangeSource source) {
        // Any filter input re-runs the filter; the direct-select box acts only when it becomes
        // checked, and unchecking it changes nothing.
        if (source == searchField || source == authorCheckBox || source == branchCheckBox || source == messageCheckBox
                || source == revisionCheckBox) {
            applyFilter();
        } else if (source == directSelectCheckBox && directSelectCheckBox.isChecked()) {
            updateSelection();
        }
    }

    /**
     * Build the specific toolbar for this panel.
     *
     * @param toolbar the toolbar to fill
     */
    @Override
    protected void buildToolbar(@NotNull final Toolbar toolbar) {
        // Only the select button is added as a panel component; the plain action goes to the right
        // slot.
        final JButton button = toolbar.add(selectButton, ToolbarSlot.LEFT);
        toolbar.add(new PanelAction(this, Labels.getSelectLabel(), 0), ToolbarSlot.RIGHT);
        addComponent(button);
    }

    /**
     * Create the panel's contents.
     *
     * @param parent the parent container
     * @return component of this tab
     */
    @Override
    @NotNull
    protected JComponent createComponent(@NotNull final Container parent) {
        final JComponent root = ComponentFactory.createPanel(parent);

        final GridTable table = GridTable.create(revisionTable);
        // Column 1 is the branch column, so the branch is hidden in the table even though it can
        // still be searched.
        table.setColumnVisible(1, false);
        table.setColumnResizable(0, true);
        table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));

        final Dimension tableSize = new Dimension(400, 200);
        final ScrollPaneWrapper tableContainer = ScrollPaneWrapper.wrap(table, tableSize, root);

        this.searchField = TextField.createLeft("Search For", root);
        this.searchField.commit();
        this.searchField.addChangeListener(this);
        // Keys typed in the search field are handed to a handler created for the table.
        this.searchField.getTextComponent().addKeyListener(TableKeyHandler.create(table));

        this.authorCheckBox = createCheckBox("Author", root);
        this.branchCheckBox = createCheckBox("Branch Name", root);
        this.messageCheckBox = createCheckBox("Commit Message", root);
        this.revisionCheckBox = createCheckBox("Revision Number", root);
        // Not built with `createCheckBox` because this box must start unchecked.
        this.directSelectCheckBox = new CheckBoxField("Directly select revision in graph", root);
        this.directSelectCheckBox.setChecked(false);
        this.directSelectCheckBox.addChangeListener(this);

        // These calls read the search field and the check boxes, so they can only run once all of
        // them exist.
        applyFilter();
        updateSelection();

        final ComponentBatch batch = ComponentBatch.create();
        this.searchField.addComponents(batch);
        this.revisionCheckBox.addComponents(batch);
        this.branchCheckBox.addComponents(batch);
        this.messageCheckBox.addComponents(batch);
        this.authorCheckBox.addComponents(batch);
        this.directSelectCheckBox.addComponents(batch);
        batch.apply();

        // The layout has five columns (content, gap, content, gap, fill) and nine rows, the
        // seventh being the fill row; the first two `add` arguments index these rows and columns.
        final GridLayoutBuilder builder = new GridLayoutBuilder(root);
        builder.addColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addFillRow();
        builder.addGapRow();
        builder.addRow();
        builder.add(this.searchField.getLabel(), 0, 0);
        builder.add(this.searchField.getComponent(), 0, 2, 1, 3);
        builder.add(FormLabel.createLabel("Search In", root), 2, 0);
        builder.add(this.branchCheckBox.getComponent(), 2, 2, 1, 1, true, true, true, false);
        builder.add(this.authorCheckBox.getComponent(), 4, 2, 1, 1, true, true, true, false);
        builder.add(this.revisionCheckBox.getComponent(), 2, 4, 1, 1, true, true, true, false);
        builder.add(this.messageCheckBox.getComponent(), 4, 4, 1, 1, true, true, true, false);
        builder.add(tableContainer, 6, 0, 1, 5);
        builder.add(this.directSelectCheckBox.getComponent(), 8, 0, 1, 5, true, true, true, false);
        return root;
    }

    private CheckBoxField createCheckBox(String what, Container parent) {
        // New search-scope boxes start checked and report their changes to this panel.
        final CheckBoxField field = new CheckBoxField(what, parent);
        field.setChecked(true);
        field.addChangeListener(this);
        return field;
    }

    /**
     * Update the action's enablement according to the current selection.
     */
    final void updateSelection() {
        // The button is enabled only while at least one row is selected.
        this.selectButton.setEnabled(this.revisionTable.getTable().getSelectedRowCount() > 0);

        if (this.directSelectCheckBox.isChecked()) {
            // Only a single selected row is pushed, and it must also be a `GraphItem` for the cast
            // to hold.
            final TableRow row = (TableRow) TableUtils.getSelectedItem(this.revisionTable.getTable());
            if (row != null) {
                controller.setSelection((GraphItem) row);
            }
        }
    }

    /**
     * Apply the filter.
     */
    private void applyFilter() {
        // A null filter (empty search text) lets every revision through.
        final TextMatcher filter = buildFilter();
        // Rows keep the order of the revisions list.
        final List items = new ArrayList(revisions.size());
        for (Object revision1 : revisions) {
            final TableRow row = (TableRow) revision1;
            if (filter == null || matches(row, filter)) {
                items.add(row);
            }
        }
        revisionTable.setItems(items);
    }

    /**
     * Build the current filter.
     *
     * @return filter to use.
     */
    @Nullable
    private TextMatcher buildFilter() {
        String filter = this.searchField.getTextField().getText();
        if (StringUtils.nullIfEmpty(filter) == null) {
            return null;
        }

        /* add a wildcard if none is present */
        if (!StringUtils.contains(filter, '*') && !StringUtils.contains(filter, '?')) {
            // For example, "ann" becomes "ann*"; text that already contains '*' or '?' is used as
            // typed.
            filter += '*';
        }

        final TextMatcher matcher = MatcherFactory.create(false, false, true).compile(filter);
        // The wrapper makes a null message, author or path count as no match instead of reaching
        // the compiled matcher.
        return new NullSafeMatcher(this, matcher);
    }

    /**
     * Filter implementation.
     *
     * @param row     the row to filter
     * @param matcher the matcher to determine the filter
     * @return <code>true</code> if the row matches, <code>false</code> else.
     */
    private boolean matches(final TableRow row, final TextMatcher matcher) {
        final OriginInfo origin = (OriginInfo) row.getData();
        final RawLogEntry log = origin.getLog();
        // The checks run in a fixed order (revision, message, branch, author) and the first hit
        // wins; for example, revision 1234 is tested as the text "1234" against "12*". If every
        // box is unchecked, no row matches a non-empty search.
        if (this.revisionCheckBox.isChecked() && matcher.matches(String.valueOf(log.getRevision()))) {
            return true;
        }

        if (this.messageCheckBox.isChecked() && matcher.matches(log.getMessage())) {
            return true;
        }

        if (this.branchCheckBox.isChecked()) {
            if (matcher.matches(origin.getCopyPath())) {
                return true;
            }

            // The branch search also tests the path of each child node, not just the copy path.
            for (Object o : origin.getChildren()) {
                final RevisionChild child = (RevisionChild) o;
                final String path = child.getNode().getPath();
                if (matcher.matches(path)) {
                    return true;
                }
            }
        }

        if (this.authorCheckBox.isChecked() && matcher.matches(log.getAuthor())) {
            return true;
        }

        return false;
    }
}
