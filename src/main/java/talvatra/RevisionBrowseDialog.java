/*
 * Modal dialog that lists a location's log entries. It lets the user pick either one entry or, in
 * range mode, several, and it also lets them set a peg revision. The constructor only stores
 * settings. createComponent builds the peg panel, the log table that LogLoader fills, the refresh
 * button and an optional Options menu. onOpen fills the table from RevisionListCache or starts a
 * load. captureResult takes a snapshot of the selection, and the getters read that snapshot after
 * the dialog is closed. The dialog also serves as the columns' TextFormatter and ColorScheme by
 * forwarding to the formatters it was given, and it acts as the loader's host, which is where
 * disableControls and enableControls come in.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

final class RevisionBrowseDialog extends BaseDialog implements TextFormatter, RevisionPickerHost, ColorScheme {
    private final RevisionListCache cache;
    /**
     * Drives the spinning progress icon on refreshButton while a load runs.
     */
    private final IconHolder iconUpdater;
    private final RevisionPickListener pickListener;
    /**
     * Tasks listed first in the Options popup; when this list is empty and showOptions is false,
     * the dialog has no Options button.
     */
    private final List menuEntries;
    /**
     * Adds a separator and the stop-on-copy toggle to the Options popup.
     */
    private final boolean showOptions;
    private final RepositoryCache options;
    /**
     * When true, any number of rows may be picked and the result comes as revision ranges; when
     * false, exactly one row is picked and its revision and path are returned.
     */
    private final boolean rangeMode;

    private final RevisionLocation location;
    private final RepositoryUrl pegPath;
    private final CompiledLayout pegEntry;
    private final TextFormatter labeler;
    private final ColorScheme pathFormatter;

    private RevisionPegPanel pegPanel;
    private ListModel2 logTable;
    /**
     * Package-private because RefreshIconUpdater sets its icon directly.
     */
    JButton refreshButton;
    private LogLoader logLoader;
    private StopOnCopyAction stopOnCopy;
    private ColumnSet columnSet;
    private SelectionBinder tableBinder;
    private Task refreshAction;

    /**
     * The three snapshot fields are filled by captureResult, so the getters still answer after
     * close has unbound the table.
     */
    private LogRow initialEntry;
    private List initialRows;
    private RevisionValue initialPeg;

    public RevisionBrowseDialog(RevisionLocation location,
                                RepositoryUrl pegPath,
                                CompiledLayout pegEntry,
                                ColorScheme pathFormatter,
                                TextFormatter labeler,
                                List menuEntries,
                                boolean showOptions,
                                RevisionListCache cache,
                                RepositoryCache options,
                                ParentWindow owner,
                                RevisionPickListener pickListener,
                                boolean rangeMode) {
        super(
                2160,
                "Select a revision",
                "To find a revision by its commit message, start typing.",
                owner);

        if (owner == null) throw new IllegalArgumentException("Argument 9 for @NotNull parameter must not be null");
        this.menuEntries = menuEntries;
        this.showOptions = showOptions;
        this.options = options;
        this.rangeMode = rangeMode;
        this.cache = cache;
        this.pickListener = pickListener;
        this.location = location;
        this.pegPath = pegPath;
        this.pegEntry = pegEntry;
        this.labeler = labeler;
        this.pathFormatter = pathFormatter;
        // The updater needs refreshButton, which only exists after createComponent, so animation
        // must not start before the component is built.
        iconUpdater = new RefreshIconUpdater(this, IconRegistry.progressIcon());

        // The title is built with the path formatter, so location and pathFormatter must be
        // non-null here.
        setTitle(RevisionDialogTexts.titleFor(pathFormatter.formatPath(location.getUrl())));
        getOkAction().setLabel(RevisionDialogTexts.selectLabel());
    }

    @Override
    protected JComponent createComponent(Container parent) {
        if (parent == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");

        JComponent root = ComponentFactory.createPanel(parent);

        pegPanel = RevisionPegPanel.create("Browse Revisions at", "Peg Revision", root);

        // Passing this makes the columns go through format and formatPath below, which
        // delegate to the formatters given to the constructor.
        List columnDefs = createColumns(this, this, options.getColumnContext(), pickListener);
        // createTable also attaches a tracker that keeps the selection by revision number.
        logTable = createTable(columnDefs);
        // The loader gets this dialog as its host and fills logTable with what it loads.
        logLoader = new LogLoader(
                options.getRepoManager(),
                options.getLogCache(),
                options.getAppContext(),
                getParentWindow(),
                pickListener,
                this,
                logTable);

        GridTable grid = GridTable.create(logTable);
        // Column 0 is the pick column from createColumns, and it is kept read-only.
        grid.setColumnEditable(0, false);
        columnSet = new ColumnSet(columnDefs, grid);
        tableBinder = options.getSelectionBinder();
        // Restores the saved table layout; close stores it again, and it also undoes the two
        // registrations below.
        tableBinder.restoreTable(grid, true);
        tableBinder.addModel(logTable);
        tableBinder.addColumns(columnSet);

        RowClickHandler.install(grid, new DefaultTableDecorator(), ScrollState.of(grid));
        FormatterBinder.install(grid, new RevisionFormatter(this, logTable));
        TableDoubleClickBinder.install(grid, getOkAction());

        // Refresh runs reload, which loads at the peg revision now typed in the panel.
        refreshAction = new RefreshAction4(this, "Refresh");
        refreshButton = LabelledComponent.create(refreshAction, root);
        // size the button with the progress icon so it keeps its size while loading
        refreshButton.setIcon(IconRegistry.progressIcon());
        ComponentSizing.fixSize(refreshButton);
        refreshButton.setIcon(null);

        JComponent tableScroll = ScrollPaneWrapper.create(grid, 5, 10, 300, 500, root);
        // Built after logLoader because the toggle forwards its state to it, and before
        // buildPopupMenu because the menu may contain it.
        stopOnCopy = new StopOnCopyAction(logLoader);
        JPopupMenu popupMenu = buildPopupMenu();

        // Each selection change calls updateOkState.
        grid.getSelectionModel().addListSelectionListener(new DialogSelectionListener(this));

        pegPanel.setDialogContext(getValidator(), this);
        // The selection is empty at this point, so OK starts disabled.
        updateOkState();
        pegPanel.setRevision(location.getRevision());
        // onOpen sets the same layout again before loading.
        logLoader.setPegLayout(pegPath, pegEntry);

        ComponentBatch batch = ComponentBatch.create();
        pegPanel.addComponentsTo(batch);
        batch.add(refreshButton);
        batch.apply();

        // With no popup there are five grid columns; with one, a gap column and the Options button
        // add two more. In both cases the table in row 2 spans every column.
        if (popupMenu == null) {
            GridLayoutBuilder builder = new GridLayoutBuilder(root);
            builder.addColumn();
            builder.addFillColumn();
            builder.addColumn();
            builder.addColumn(Theme.getInstance().getGap());
            builder.addColumn();
            builder.addRow();
            builder.addGapRow();
            builder.addFillRow();
            builder.add(pegPanel, 0, 0);
            builder.add(refreshButton, 0, 4);
            builder.add(tableScroll, 2, 0, 1, 5);
            // A null root falls through to the IllegalStateException below.
            if (root != null) return root;
        } else {
            MenuPanel menuPanel = new MenuPanel("Options");
            menuPanel.setPopupMenu(popupMenu);
            GridLayoutBuilder builder = new GridLayoutBuilder(root);
            builder.addColumn();
            builder.addFillColumn();
            builder.addColumn();
            builder.addColumn(Theme.getInstance().getGap());
            builder.addColumn();
            builder.addGapColumn();
            builder.addColumn();
            builder.addRow();
            builder.addGapRow();
            builder.addFillRow();
            builder.add(pegPanel, 0, 0);
            builder.add(refreshButton, 0, 4);
            builder.add(menuPanel.createButton(root), 0, 6);
            builder.add(tableScroll, 2, 0, 1, 7);
            if (root != null) return root;
        }

        throw new IllegalStateException("@NotNull method must not return null");
    }

    /**
     * The selected flag is ignored and false is always passed on; with no labeler the value is
     * returned unchanged.
     */
    public String format(RepositoryUrl path, String value, boolean selected) {
        return labeler != null ? labeler.format(path, value, false) : value;
    }

    public String formatPath(RepositoryUrl path) {
        if (path == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        return pathFormatter.formatPath(path);
    }

    /**
     * Locks the peg field and the refresh button and starts the spinner for the duration of a
     * load.
     */
    public void disableControls() {
        pegPanel.setEditable(false);
        refreshButton.setEnabled(false);
        iconUpdater.setAnimating(true);
    }

    public void setStopOnCopy(boolean stopOnCopy) {
        this.stopOnCopy.setSelected(stopOnCopy);
    }

    /**
     * The animation is stopped before the icon is cleared, so no animation frame stays on the
     * button; this reverses disableControls.
     */
    public void enableControls() {
        iconUpdater.setAnimating(false);
        refreshButton.setIcon(null);
        refreshButton.setEnabled(true);
        pegPanel.setEditable(true);
    }

    @Override
    public void updateRefreshEnabled(boolean enabled) {
        refreshAction.setEnabled(enabled);
    }

    @Override
    protected void onOpen() {
        super.onOpen();

        // The cache answers only when the location equals the one it last stored.
        List cached = cache.getCached(location);
        boolean isFullLog = cache.isFullLog();
        if (cached != null) {
            logTable.setRows(cached);
        }

        // Cached rows are reused as they are only when there are some and they cover the full log.
        // Otherwise a load starts, and any cached rows are passed to it after they have already
        // been shown.
        if (cached != null && cached.size() > 0 && isFullLog) {
            if (pickListener != null) {
                logLoader.refreshPickStates();
            }
            logTable.getTable().requestFocusInWindow();
        } else {
            try {
                logLoader.setPegLayout(pegPath, pegEntry);
                logLoader.load(RevisionLocation.create(location.getUrl(), pegPanel.parseRevision("")), cached);
            } catch (ValidationException e) {
                // A peg that fails validation here is treated as an internal inconsistency, not as
                // a user error.
                throw new ConsistencyException();
            }
        }
    }

    @Override
    protected void captureResult() {
        initialEntry = getSelectedEntry();
        initialRows = TableUtils.getSelectedRows(logTable.getTable());
        Long peg = pegPanel.getRevisionOrNull();
        initialPeg = peg != null ? RevisionValue.of(peg) : null;
    }

    @Override
    protected void close(int exitCode) {
        // The loader is disposed first, then the table layout is stored, the model and columns are
        // unregistered, and the base dialog closes last.
        logLoader.dispose();
        tableBinder.storeTable((GridTable) logTable.getTable());
        tableBinder.removeModel(logTable);
        tableBinder.removeColumns(columnSet);
        super.close(exitCode);
    }

    public Long getSelectedRevision() {
        // In range mode initialEntry is null, so the result is null.
        return initialEntry != null ? new Long(initialEntry.getEntry().getRevision()) : null;
    }

    public String getSelectedPath() {
        return initialEntry != null ? initialEntry.getEntry().getPath() : null;
    }

    // Collapses the selected revisions into ranges of consecutive listed revisions.
    public String getSelectedRanges() {
        // Requires captureResult to have run, since initialRows is read directly. Example: listed
        // revisions 10, 12, 13, 17 with 12, 13 and 17 selected give the single range 12 to 17,
        // because revisions missing from the list do not break a run. If 13 were listed but not
        // selected, the result would be 12 to 12 and 17 to 17.
        if (!rangeMode) return null;
        if (initialRows.isEmpty()) return null;

        // Holds the revision numbers of the selected rows, for membership tests.
        Set selected = new HashSet<>(initialRows.size());
        for (Iterator it = initialRows.iterator(); it.hasNext();) {
            LogRow row = (LogRow) it.next();
            selected.add(new Long(row.getEntry().getRevision()));
        }

        List rows = logTable.getRows();
        List revisions = new ArrayList<>(rows.size());
        for (Iterator it = rows.iterator(); it.hasNext();) {
            LogRow row = (LogRow) it.next();
            revisions.add(new Long(row.getEntry().getRevision()));
        }

        // Sorted ascending so that runs follow revision order whatever order the table is sorted
        // in.
        Collections.sort(revisions);

        ArrayList ranges = new ArrayList<>();
        Long start = null;
        Long end = null;
        for (Iterator it = revisions.iterator(); it.hasNext();) {
            Long revision = (Long) it.next();
            if (selected.contains(revision)) {
                end = revision;
                if (start == null) start = revision;
            } else {
                // An unselected listed revision closes the open run, if there is one.
                addRange(start, end, ranges);
                start = null;
                end = null;
            }
        }

        // Closes a run that reaches the highest listed revision.
        addRange(start, end, ranges);
        return RevisionRange.formatAll(ranges);
    }

    public RevisionValue getSelectedPegRevision() {
        return initialPeg;
    }

    public void refresh() {
        logLoader.refreshPickStates();
    }

    public void releaseActions() {
        // Cuts the toggle off from the loader once the dialog is done with it.
        stopOnCopy.detach();
    }

    private JPopupMenu buildPopupMenu() {
        PopupMenuBuilder menuModel = new PopupMenuBuilder(false);
        for (Iterator it = menuEntries.iterator(); it.hasNext();) {
            Task action = (Task) it.next();
            menuModel.add(action);
        }

        if (showOptions) {
            menuModel.addSeparator();
            menuModel.add(stopOnCopy);
        }

        // null when there are neither menu entries nor options, and createComponent then leaves
        // out the Options button.
        return menuModel.isEmpty() ? null : menuModel.getMenu().getPopupMenu();
    }

    /**
     * Loads afresh with no cached rows and also moves the loader to the new location; onOpen
     * starts its load without this step.
     */
    final void reload() {
        Long peg;
        try {
            peg = pegPanel.parseRevision("");
        } catch (ValidationException e) {
            throw new ConsistencyException();
        }

        RevisionLocation requested = RevisionLocation.create(location.getUrl(), peg);
        logLoader.setLocation(requested);
        logLoader.load(requested, null);
    }

    private LogRow getSelectedEntry() {
        // In range mode there is no single entry; the rows are read through initialRows.
        if (rangeMode) return null;
        return (LogRow) TableUtils.getSelectedRow(logTable.getTable());
    }

    final void updateOkState() {
        int count = logTable.getTable().getSelectedRowCount();
        // Range mode accepts any non-empty selection; single mode accepts exactly one row.
        getOkAction().setEnabled(rangeMode ? count > 0 : count == 1);
    }

    /**
     * start and end are either both null, meaning no open run, or both set; a null start adds
     * nothing.
     */
    private void addRange(Long start, Long end, List target) {
        if (start == null) {
            Assert.isTrue(end == null);
        } else {
            Assert.notNull(end);
            target.add(new RevisionRange(start, end));
        }
    }

    /**
     * Five columns in a fixed order, with the pick column at index 0; labeler is not checked for
     * null.
     */
    private static List createColumns(TextFormatter labeler,
                                      ColorScheme pathFormatter,
                                      ColumnContext context,
                                      RevisionPickListener pickListener) {
        if (pathFormatter == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }

        List columns = new ArrayList<>();
        columns.add(new RevisionPickColumn(pickListener));
        columns.add(new CommitMessageColumn(labeler));
        columns.add(new RevisionDateColumn(context));
        columns.add(new RevisionTextRenderer());
        columns.add(new PathTextColumn(pathFormatter));
        return columns;
    }

    private static ListModel2 createTable(List columns) {
        ListModel2 model = ListModel2.create(columns, false);
        // The tracker records the selected revision numbers and selects the rows with those
        // numbers again when the model restores the selection.
        model.addSelectionListener(new SelectedRevisionsTracker());
        return model;
    }
}
