/*
 * Window that lists the files of a change report in a table and shows a navigator and two side
 * labels for the selected file. The constructor builds the menu model. createContent then builds
 * the table before the navigator, because the navigator reads it. onAttach registers with the
 * settings registry, builds the presenter and restores the saved window state, and onDetach undoes
 * this. Results arrive through setChanges, which queues a ReportReloader on the Swing event
 * thread; it calls applyChanges, whose reloading flag tells SelectionChangeListener3 to defer the
 * navigator's default selection until the rows are in place.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

final class FileChangesPanel extends OperationPanel2 implements Completable, SettingsListener {
    private final MenuContext model;
    private final ListenerRegistry viewRegistry;
    /**
     * Package-visible so DetailsLabelUpdater can format the first and second side texts of the
     * selected comparison.
     */
    final LabelFormatter sideLabels;
    private final ClientFactory context;
    private final SvnOperation parentCommand;
    private final ServiceProvider baseContext;
    private final Credentials environment;
    private final AppContext resources;
    private final Repository2 repositories;
    private final DialogSettings menuState;
    private final MenuBuilder2 menuBuilder;
    private final Accelerator actionContext;
    /**
     * Read by ReportReloader to get the table whose selection it restores after a reload.
     */
    ListModel2 tableHolder;
    private Selection3 selectionHolder;
    /**
     * Created in layoutPanels; SelectionChangeListener3 and DeferredSelectionUpdate call its
     * selectDefault on settled selection changes.
     */
    ChangeNavigator changeTree;
    private ChangeReportView presenter;
    /**
     * True only inside applyChanges while rows are replaced, so selection events fired by setRows
     * are deferred instead of being handled mid-reload.
     */
    boolean reloading;

    public FileChangesPanel(final DialogPresenter dialogPresenter, final LabelFormatter sideLabels, final String title, final RunnableManager runnableManager, final boolean shutdownOnClose, final ClientFactory context, final ParentWindow parent, final SvnOperation parentCommand, final ServiceProvider baseContext, final Repository2 repositories, final Credentials environment, final AppContext resources, final DialogSettings menuState) {
        super(runnableManager, shutdownOnClose, parent, dialogPresenter);
        this.sideLabels = sideLabels;
        this.context = context;
        this.parentCommand = parentCommand;
        this.baseContext = baseContext;
        this.environment = environment;
        this.resources = resources;
        this.repositories = repositories;
        this.menuState = menuState;
        this.setTitle(title);
        this.viewRegistry = context.getRegistry();
        this.menuBuilder = new MenuBuilder2();
        this.actionContext = context.getAccelerators().changeReport();
        // The window's commands with the user's key strokes for the change report.
        this.model = this.menuBuilder.createContext(this.actionContext);
    }

    @Override
    protected final JComponent createContent(final Container container) {
        final JSplitPane splitPane = ComponentFactory.createSplitPane(container);
        // createTable must come first, because layoutPanels takes tableHolder's table to build the
        // navigator and would fail on a null holder.
        this.createTable(splitPane);
        this.layoutPanels(splitPane);
        return splitPane;
    }

    /**
     * Runs after createContent, since the presenter takes selectionHolder and changeTree, which
     * only exist once the content is built; onAttach calls it, so its dialogs belong to this
     * window.
     */
    protected final void initPresenter() {
        this.presenter = new ChangeReportView(this.model, this.menuBuilder, this.actionContext, this.parentCommand, this.getRunnableManager(), this.getParentWindow(), this.selectionHolder, this.changeTree, new ChangesRefreshListener(this));
        this.presenter.initialize();
        final GridTable table = this.tableHolder.getTable();
        final JPopupMenu popupMenu = this.presenter.createPopupMenu();
        // When the presenter offers no popup menu, null is passed to attach.
        table.attach(popupMenu != null ? PopupMenus.wrap(popupMenu) : null);
        TableDoubleClickBinder.bind(table, this.presenter.getChangeView());
    }

    @Override
    protected final void setBusy(final boolean b) {
        this.selectionHolder.getTable().setEnabled(!b);
    }

    @Override
    public final JMenuBar createMenuBar() {
        final JMenuBar menuBar = this.presenter.createMenuBar(new MenuOptionsSource() {
            public MenuCallback getMenuOptions() {
                // Menu options are fetched from the frame each time the presenter asks, not
                // captured when the menu bar is built.
                return getFrame().getMenuSettings();
            }
        });
        if (menuBar == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return menuBar;
    }

    @Override
    public final JComponent createToolBarPanel(final Container container) {
        return this.presenter.createToolBar(container);
    }

    public void onChanged() {
        this.refreshTree();
    }

    public void notifyChanged() {
        this.tableHolder.getTable().repaint();
    }

    @Override
    protected final void onAttach() {
        this.viewRegistry.addListener(this);
        // Registration comes before the presenter is built. onDetach removes the listener and
        // releases the presenter, so attach and detach calls must pair up.
        this.initPresenter();
        this.getWindowHandle().setState(this.menuState.getAnnotateWindow());
        super.onAttach();
    }

    @Override
    protected final void onDetach() {
        this.viewRegistry.removeListener(this);
        // Relies on onAttach having built the presenter; without it, presenter is still null here.
        this.presenter.release();
        super.onDetach();
    }

    @Override
    protected final void setParent(final ParentWindow parentWindow) {
        super.setParent(parentWindow);
    }

    public final void setChanges(final List list) {
        // populateChanges calls this from the operation's runOperation; invokeLater moves the
        // table update onto the Swing event thread.
        SwingUtilities.invokeLater(new ReportReloader(this, list));
    }

    private void createTable(final Container container) {
        final List list = new ArrayList();
        list.add(new NameColumn());
        list.add(new StateColumn());
        list.add(new DirectoryColumn());
        this.tableHolder = ListModel2.create(list, true);
        final GridTable grid = GridTable.create(this.tableHolder);
        // Column 0 is NameColumn, the first one added, and is made not sortable.
        grid.setSortable(0, false);
        ScrollPaneWrapper.create(grid, new Dimension(500, 150), container);
        this.selectionHolder = Selection3.create(grid);
    }

    private void layoutPanels(final Container container) {
        final JComponent panel = ComponentFactory.createPanel(container);
        final BaseTable table = this.tableHolder.getTable();
        this.changeTree = new ChangeNavigator(table, this.getParentWindow());
        // Every selection change on the table reaches SelectionChangeListener3.
        table.getSelectionModel().addListSelectionListener(new SelectionChangeListener3(this));
        // Must follow the navigator's creation above, since createDetailsPanel sets the
        // navigator's details listener.
        final JComponent detailsPanel = this.createDetailsPanel(panel);
        final JComponent layout = this.changeTree.getLayoutFactory().createLayout((Container) panel);
        final GridLayoutBuilder gridLayoutBuilder = new GridLayoutBuilder(panel);
        gridLayoutBuilder.addFillColumn();
        gridLayoutBuilder.addRow();
        gridLayoutBuilder.addFillRow();
        // The details panel goes into row 0 and the navigator's layout into row 1, the row added
        // by addFillRow.
        gridLayoutBuilder.add(detailsPanel, 0, 0, true, true, true, false);
        gridLayoutBuilder.add(layout, 1, 0);
    }

    private JComponent createDetailsPanel(final Container container) {
        final JComponent panel = ComponentFactory.createPanel(container);
        final JLabel firstLabel = FormLabel.createLabel("...", panel);
        final JLabel secondLabel = FormLabel.createLabel("...", panel);
        this.changeTree.setDetailsListener(new DetailsLabelUpdater(this, firstLabel, secondLabel));
        final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow();
        // The labels sit in columns 1 and 3, each after a gap column.
        layout.add(firstLabel, 0, 1);
        layout.add(secondLabel, 0, 3);
        return panel;
    }

    final void applyChanges(final List list) {
        this.reloading = true;
        try {
            this.tableHolder.setRows(list);
        } finally {
            // The finally block clears the flag even when setRows throws, so later selection
            // changes are not left deferred.
            this.reloading = false;
        }
        final BaseTable table = this.tableHolder.getTable();
        // If rows are still selected after the reload, the first of them is selected again through
        // TableUtils.select, and FocusTableRunnable requests focus on a later event-thread turn.
        final List selectedItems = TableUtils.getSelectedItems(table);
        if (selectedItems.size() > 0) {
            TableUtils.select(table, selectedItems.get(0));
            SwingUtilities.invokeLater(new FocusTableRunnable(this, table));
        }
    }

    final void refreshTree() {
        this.changeTree.getLayoutFactory().refresh();
    }
}
