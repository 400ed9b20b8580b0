package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Window listing the changed files of one compare, with a tree and two detail labels beside them.
 * Rows are replaced from the event thread through setChanges.
 */
final class FileChangesPanel extends OperationPanel2 implements Completable, SettingsListener {
    private final MenuHost model = new MenuHost();
    private final PanelBase actions = new PanelBase();
    private final ListenerRegistry viewRegistry;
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
    private final SvnSettings formatter;
    TableHolder tableHolder;
    private Selection3 selectionHolder;
    ChangeNavigator changeTree;
    private ChangeReportView presenter;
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
        // The client factory's data source must already hold data before the panel is built.
        Assert.check(context.getDataSource().getData());
        this.viewRegistry = context.getViewRegistry();
        this.menuBuilder = context.getMenus().getMenuBuilder();
        this.actionContext = context.getAccelerators().getContext();
        this.formatter = SvnSettings.create(context.getSettings());
    }

    /**
     * createTable must run before layoutPanels, because layoutPanels reads tableHolder and builds
     * changeTree on the table.
     */
    @Override
    protected final JComponent createContent(final Container container) {
        final JSplitPane splitPane = ComponentFactory.createSplitPane(container);
        this.createTable(splitPane);
        this.layoutPanels(splitPane);
        return splitPane;
    }

    /**
     * Runs after createContent, since the presenter takes selectionHolder and changeTree, which
     * only exist once the content is built.
     */
    @Override
    protected final void initPresenter() {
        this.presenter = new ChangeReportView(this.model, this, this.menuBuilder, this.actionContext, this.actions, this.parentCommand, this.baseContext, this.getRunnableManager(), this.repositories, this.getOperationLabel(), this.sideLabels, this.environment, this.resources, this.selectionHolder, this.formatter, this.changeTree, new ChangesRefreshListener(this), this.context.getChangeSource().getRefreshListener());
        this.presenter.initialize();
        final BaseTable table = this.tableHolder.getTable();
        table.setPopupMenu(PopupMenus.wrap(this.presenter.createPopupMenu()));
        TableDoubleClickBinder.bind(table, this.presenter.getChangeView());
    }

    /**
     * Selection is disabled while an operation runs and enabled again when it ends.
     */
    @Override
    protected final void setBusy(final boolean b) {
        this.selectionHolder.setEnabled(!b);
    }

    @Override
    public final JMenuBar getMenuBar() {
        final JMenuBar menuBar = this.presenter.createMenuBar(this.getWindowHandle());
        // The presenter must supply a menu bar; null is treated as a broken contract.
        if (menuBar == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return menuBar;
    }

    @Override
    public final JComponent createToolBar(final Container container) {
        return this.presenter.createToolBar(container);
    }

    /**
     * A change in the view registry only rebuilds the tree; the table rows stay as they are.
     */
    public void onChanged() {
        this.refreshTree();
    }

    /**
     * Repaints so cells can show data that arrived after the rows were set.
     */
    public void onComplete() {
        this.tableHolder.getTable().repaint();
    }

    /**
     * Registers for view changes and restores the saved window state before the base class
     * attaches.
     */
    @Override
    protected final void onAttach(final Container container) {
        this.viewRegistry.addListener(this);
        this.getWindowHandle().setState(this.menuState.getAnnotateWindow());
        super.onAttach(container);
    }

    /**
     * Unregisters and releases the presenter before the base class detaches, in the reverse order
     * of attach.
     */
    @Override
    protected final void onDetach() {
        this.viewRegistry.removeListener(this);
        this.presenter.release();
        super.onDetach();
    }

    @Override
    protected final void setParent(final ParentWindow parentWindow) {
        // A null parent is passed through as it is; any other parent is first bound to the panel's
        // actions.
        super.setParent((parentWindow != null) ? this.actions.bind(parentWindow) : null);
    }

    /**
     * May be called from a worker thread; the rows are replaced later on the event thread.
     */
    public final void setChanges(final List list) {
        SwingUtilities.invokeLater(new ReportReloader(this, list));
    }

    private void createTable(final Container container) {
        final List list = new ArrayList();
        list.add(new NameColumn());
        list.add(new StateColumn());
        list.add(new DirectoryColumn());
        // Column order matters: index 0 is the name column, and its sorting is turned off below.
        this.tableHolder = ListModel2.create(list, true);
        final GridTable grid = GridTable.create(this.tableHolder);
        grid.setSortEnabled(0, false);
        // Preferred size of the table area is 500 by 150.
        ComponentSizing.apply(new ScrollPaneWrapper(grid, container), new Dimension(500, 150));
        this.selectionHolder = Selection3.create(grid);
    }

    private void layoutPanels(final Container container) {
        final JComponent panel = ComponentFactory.createPanel(container);
        final BaseTable table = this.tableHolder.getTable();
        // changeTree must exist before createDetailsPanel, which sets the details listener on it.
        this.changeTree = new ChangeNavigator(this.formatter, this.context.getChangeSource(), table, this.getOperationLabel());
        table.getSelectionModel().addListSelectionListener(new SelectionChangeListener3(this));
        final JComponent detailsPanel = this.createDetailsPanel(panel);
        final JComponent layout = this.changeTree.getLayoutFactory().createLayout((Container) panel);
        final GridLayoutBuilder gridLayoutBuilder = new GridLayoutBuilder(panel);
        gridLayoutBuilder.begin();
        gridLayoutBuilder.spacing();
        gridLayoutBuilder.fill();
        gridLayoutBuilder.place(detailsPanel, 0, 0);
        gridLayoutBuilder.place(layout, 1, 0);
    }

    private JComponent createDetailsPanel(final Container container) {
        final JComponent panel = ComponentFactory.createPanel(container);
        final JLabel firstLabel = FormLabel.createLabel("...", panel);
        final JLabel secondLabel = FormLabel.createLabel("...", panel);
        this.changeTree.setDetailsListener(new DetailsLabelUpdater(this, firstLabel, secondLabel));
        final GridLayoutBuilder layout = this.changeTree.getLayoutFactory().createLayout(panel);
        layout.beginRows();
        layout.place(firstLabel, 0, 1);
        layout.place(secondLabel, 0, 3);
        layout.endRows();
        return panel;
    }

    /**
     * While reloading is true, selection events are deferred, so the tree does not react to a
     * half-replaced table. The finally block clears the flag even if setRows throws.
     */
    final void applyChanges(final List list) {
        this.reloading = true;
        try {
            this.tableHolder.setRows(list);
        } finally {
            this.reloading = false;
        }
        final BaseTable table = this.tableHolder.getTable();
        final List selectedItems = TableUtils.getSelectedItems(table);
        // Keeps only the first selected item. Focus is requested later, after pending events from
        // the reload.
        if (selectedItems.size() > 0) {
            TableUtils.select(table, selectedItems.get(0));
            SwingUtilities.invokeLater(new FocusTableRunnable(this, table));
        }
    }

    final void refreshTree() {
        this.changeTree.getLayoutFactory().refresh();
    }
}
