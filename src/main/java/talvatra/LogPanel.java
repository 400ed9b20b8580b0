/*
 * Abstract Swing panel for a revision log. createContent nests split panes: one inner pane holds
 * the revision table and the commit-message pane, a second holds the directory and file filters,
 * and the LogModel detail panel is built last. Controller selections reach showEntry through a
 * SelectionForwarder, and showEntry passes them to the RevisionMenuController. Divider moves are
 * saved into layoutConfig by listeners. setDetailVisible shows or hides the filter pane and
 * notifies listeners added through setSelectionHandler. Subclasses supply entry URLs, detail text,
 * entry lists and the filtered flag.
 */
package talvatra;

import java.awt.Container;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JSplitPane;

public abstract class LogPanel extends OperationPanel2 {
    private static final
    Logger LOG = LoggerFactory.getLogger("talvatra.log.revision");

    /**
     * These package-private fields are filled by the pane factories during createFilters.
     * directoryFilter, fileSelector and userSelector are read right after their createPane calls,
     * so they must be set by then.
     */
    ListModel2 fileSelector;
    SearchField userSelector;
    TreeView directoryFilter;
    LocationTextFormatter revisionFilter;
    /**
     * Records which registered pane ("commit-message", "directories", "files") has focus;
     * setDetailVisible reads it.
     */
    private final FocusedPaneTracker searchState = new FocusedPaneTracker();
    /**
     * Listeners fired after each real change of filter-pane visibility.
     */
    private final ListenerList selectionHandler =
            new ListenerList();
    final LogPanelController controller;
    final LogSession revisionSource;
    /**
     * Package-private so DividerLocationListener can write the info divider position.
     */
    final LogSplitSettings layoutConfig;
    private final EntryPath settings;
    private final LogTarget context;
    /**
     * Assigned in createFilters; null until createContent has run.
     */
    private RevisionMenuController logTable;
    /**
     * The filter split pane, not the one returned by createContent. The visibility methods need
     * createContent to have run first.
     */
    private JSplitPane splitPane;
    /**
     * Created last in createContent; setBusy and setParent dereference it.
     */
    private LogModel detailPanel;

    public abstract RepositoryUrl getEntryDetails(RevisionItem entry);

    public abstract List getRevisionEntries(boolean getAll,
                                            boolean includeChildren);

    public abstract boolean isFiltered();


    protected LogPanel(LogTarget logConfig, LogPanelController controller,
                       LogSession revisionSource,
                       LogSplitSettings layoutConfig, EntryPath settings,
                       DialogPresenter dialogPresenter) {
        super(RunnableManager.createDefault(), true, null, dialogPresenter);

        // The settings argument (index 4) is not checked and may be null.
        if (logConfig == null) {
            throw new IllegalArgumentException(
                    "Argument 0 for @NotNull parameter must not be null");
        }
        if (controller == null) {
            throw new IllegalArgumentException(
                    "Argument 1 for @NotNull parameter must not be null");
        }
        if (revisionSource == null) {
            throw new IllegalArgumentException(
                    "Argument 2 for @NotNull parameter must not be null");
        }
        if (layoutConfig == null) {
            throw new IllegalArgumentException(
                    "Argument 3 for @NotNull parameter must not be null");
        }
        if (dialogPresenter == null) {
            throw new IllegalArgumentException(
                    "Argument 5 for @NotNull parameter must not be null");
        }
        context = logConfig;
        this.controller = controller;
        this.revisionSource = revisionSource;
        this.layoutConfig = layoutConfig;
        this.settings = settings;

        // showEntry dereferences logTable, so forwarded selections only take effect once
        // createContent has built the table controller.
        controller.addSelectionListener(new SelectionForwarder(this));
    }


    @Override
    protected JComponent createContent(final Container fpContainer) {
        // This local pane is the outer pane; the field of the same name is the filter pane created
        // in createFilters.
        final JSplitPane splitPane = ComponentFactory.createSplitPane(fpContainer);
        // A resize weight of 1.0 gives all extra space to the first component when the pane grows.
        splitPane.setResizeWeight(1.0);

        GridConstraints rows = new GridConstraints();
        // Order matters: layoutTop builds the table and info panes, createFilters assigns
        // logTable, and only then can LogModel receive logTable.
        layoutTop(rows, splitPane);

        createFilters(rows, splitPane);

        detailPanel = new LogModel(context, this,
                logTable,
                revisionSource, searchState, settings);

        return splitPane;
    }


    @Override
    protected void setBusy(boolean busy) {
        detailPanel.setBusy(busy);
    }


    @Override
    protected final void setParent(ParentWindow parentWindow) {
        // A null parent stays null; otherwise the detail panel resolves the window that is passed
        // on.
        super.setParent(parentWindow != null ? detailPanel.resolveParentWindow(parentWindow) : null);
    }


    protected final LogModel getDetailPanel() {
        return detailPanel;
    }


    public final RevisionMenuController getSplitState() {
        return logTable;
    }


    public final LogTarget getLogConfig() {
        return context;
    }


    public final boolean isDetailVisible() {
        return splitPane.isVisible();
    }


    public final void setDetailVisible(boolean detailVisible) {
        // An unchanged state returns early, so listeners fire only on a real change.
        if (isDetailVisible() == detailVisible) {
            return;
        }

        if (detailVisible) {
            splitPane.setVisible(true);

            // The cast relies on the filter pane sitting in the outer split pane from
            // createContent. The divider goes to its maximum location when the pane is shown.
            final JSplitPane parentSplitPane =
                    (JSplitPane) splitPane.getParent();
            parentSplitPane.setDividerLocation(
                    parentSplitPane.getMaximumDividerLocation());
        }
        else {
            // When hiding while the directories or files pane has focus, the controller is reset
            // before the pane disappears.
            final String activeTab = searchState.getFocusedPaneId();
            if ("directories".equals(activeTab) ||
                    "files".equals(activeTab)) {
                controller.reset();
            }
            splitPane.setVisible(false);
            // Revalidating the parent lets the outer layout take back the hidden pane's space.
            splitPane.getParent().revalidate();
        }

        selectionHandler.fire(this);
    }


    protected abstract LogSelectionListener2 createSelectionListener(
            JEditorPane infoTextArea);


    protected abstract String getDetailText(RevisionItem entry);


    protected final void showDetails(RevisionItem entry,
                                     JEditorPane detailText) {
        // A null entry skips getDetailText and passes null text to the editor pane.
        String text = (entry != null) ? getDetailText(entry) : null;

        if (LOG.isDebugEnabled()) {
            LOG.debug("Setting text: " + text);
        }

        detailText.setText(text);
        // Moving the caret to 0 makes the pane show the start of the new text.
        detailText.setCaretPosition(0);
    }


    /**
     * Registers a listener that is notified after the filter pane has been
     * shown or hidden.
     *
     * @param selectionHandler the listener to register
     */
    public void setSelectionHandler(final Listener selectionHandler) {
        if (selectionHandler == null) {
            throw new IllegalArgumentException(
                    "Argument 0 for @NotNull parameter must not be null");
        }
        this.selectionHandler.add(selectionHandler);
    }


    private void layoutTop(final GridConstraints rows,
                           final Container fpContainer) {
        final JSplitPane splitPane = ComponentFactory.createSplitPane(fpContainer);
        splitPane.setResizeWeight(1.0);

        // Only positive stored values are restored; 0 or less keeps the default layout. The
        // listener is added after restoring, so the restore itself is not written back.
        final int dividerLocation = layoutConfig.getInfoDividerLocation();
        if (dividerLocation > 0) {
            splitPane.setDividerLocation(dividerLocation);
        }
        splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new DividerLocationListener(this, splitPane));

        // The revision table is added to the inner pane before the commit-message area.
        createRevisionTable(rows, splitPane);

        createCommitMessageArea(rows, splitPane);
    }


    private void createRevisionTable(final GridConstraints rows,
                                     final Container fpContainer) {
        controller.createTable("revision", rows, searchState, fpContainer);
    }


    private void createCommitMessageArea(final GridConstraints rows,
                                         final Container fpContainer) {
        // The factory fills this set with components. The check below fails with an exception if
        // it added none, because the "commit-message" registration needs at least one.
        final Set enabledSearch = new HashSet();

        final PanelFactory fp = new FileDiffPaneFactory(this, enabledSearch);
        fp.createPane(LogLabels.getRevisionInfoLabel(), rows, fpContainer);

        Preconditions.checkState(enabledSearch.size() > 0);
        PaneFocusRegistry.register(fp, "commit-message", enabledSearch,
                Collections.emptySet(), searchState);
    }


    private void createFilters(final GridConstraints rows,
                               final Container fpContainer) {
        splitPane = ComponentFactory.createSplitPane(fpContainer);
        // A weight of 0.0 gives extra space to the second component, so the first component keeps
        // its size when the window grows.
        splitPane.setResizeWeight(0.0);

        restoreDividerLocation(splitPane);

        // The ColorScheme from the session target is passed to both the directory pane and the
        // table controller.
        final ColorScheme f = revisionSource.getTarget();
        final FileListFilter fileFilter = FileListFilter.createDefault();

        createDirectoriesFilter(f, rows, splitPane);

        createFilesFilter(fileFilter, rows, splitPane);

        // Built after both filter panes, because it takes the fields their factories filled; the
        // stored table settings are applied right away.
        logTable = new RevisionMenuController(context.getLocation(), f,
                directoryFilter, fileSelector, revisionFilter, fileFilter,
                userSelector);
        logTable.getTreeTable().applySettings(
                revisionSource.getContext().getRevisionTableSettings());
    }

    private void createDirectoriesFilter(ColorScheme f,
                                         GridConstraints rows,
                                         Container fpContainer) {
        final PanelFactory fp = new RepositoryTreePaneFactory(this, f);
        fp.createPane("Directories", rows, fpContainer);

        PaneFocusRegistry.register(fp, "directories",
                Collections.singleton(directoryFilter.getComponent()),
                Collections.emptySet(), searchState);
    }

    private void createFilesFilter(FileListFilterBase fileFilter,
                                   GridConstraints rows, Container fpContainer) {
        final PanelFactory fp = new FileFilterPaneFactory(this, fileFilter);
        fp.createPane("Files", rows, fpContainer);

        PaneFocusRegistry.register(fp, "files",
                Collections.singleton(fileSelector.getTable()),
                Collections.singleton(userSelector.getTextField()),
                searchState);
    }


    /**
     * Same restore-then-listen order as layoutTop, but for the directory/file divider, recorded by
     * DividerLocationListener2.
     */
    private void restoreDividerLocation(final JSplitPane splitPane) {
        final int dividerLocation =
                layoutConfig.getDirectoryFileDividerLocation();
        if (dividerLocation > 0) {
            splitPane.setDividerLocation(dividerLocation);
        }
        splitPane.addPropertyChangeListener(
                JSplitPane.DIVIDER_LOCATION_PROPERTY, new DividerLocationListener2(this, splitPane));
    }

    /**
     * If no entry is given, or the subclass returns no URL, the selection falls back to the log
     * target's location URL.
     */
    void showEntry(RevisionItem newentry) {
        final RepositoryUrl entry = (newentry != null) ? getEntryDetails(newentry) : null;
        logTable.setSelection(newentry, (entry != null) ? entry : context.getLocation().getUrl());
    }
}
