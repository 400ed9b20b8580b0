/*
 * Shows the files a patch would change under a target directory and lets the user check, preview
 * and apply them. open builds the dialog from a PatchContext. createContent then lays out an
 * optional unpatchable-files list next to a directory tree and a file table, and the panels for
 * these write the tree view, column model, search field and tool bar into this dialog's fields.
 * onAttach builds the PatchPreviewView of actions from those pieces, and the menu bar, tool bar
 * panel, double-click handler and onDetach all go through it.
 */
package talvatra;

import java.awt.Container;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.jetbrains.annotations.NotNull;

final class PatchPreviewDialog extends OperationPanel2 {
    /**
     * Default column provider; it supplies an extra table column and the tree table's sorter.
     */
    final ColumnProvider resources = ColumnProviders
            .getDefault();
    final String targetPath;
    private final PatchFileTree selection;
    final List patchFiles;
    private final PatchContext patchContext;
    /**
     * Checked entries, first filled from the selection tree by SelectionSets.createFrom and then
     * changed by the file table's check boxes.
     */
    final Set selectedItems;
    /**
     * treeModel, columnModel, fileFilter and toolBar are set by PatchTreePanel and
     * PatchFilterPanel while the layout is built.
     */
    TreeView treeModel;
    ListModel2 columnModel;
    SearchField fileFilter;
    JToolBar toolBar;
    private PatchSelection patchables;
    private TreeTable treeView;
    /**
     * Null until onAttach; every method that uses it must run after that.
     */
    PatchPreviewView actions;

    public static void open(
            PatchFileTree SelectionEvent,
            File file,
            List patchFiles,
            EntryPath target,
            PatchContext patchContext) {
        // The patch context must have a target directory before the dialog opens.
        Assert.notNull(patchContext.getRoot());
        // The presenter comes from the context's dialogs and is passed to the base class together
        // with the owner window.
        DialogPresenter presenter =
                patchContext.getDialogs().createPresenter();
        PatchPreviewDialog dialog = new PatchPreviewDialog(
                file,
                SelectionEvent,
                target,
                patchFiles,
                patchContext,
                presenter
        );
        // The project window is the parent it was created with.
        dialog.show();
    }

    private PatchPreviewDialog(
            File file,
            PatchFileTree SelectionEvent,
            EntryPath target,
            List patchFiles,
            PatchContext patchContext,
            DialogPresenter dialog) {
        super(RunnableManager.createDefault(), true,
                patchContext.getOwnerWindow(), dialog);
        selection = SelectionEvent;
        this.patchFiles = patchFiles;
        this.patchContext = patchContext;
        selectedItems = SelectionSets
                .createFrom(SelectionEvent);
        // Kept as an absolute path string; PatchTreePanel roots its directory tree there.
        targetPath = target.getFile()
                .getAbsolutePath();
        setTitle(PatchStrings
                .getPreviewTitle(file.getAbsolutePath()));
    }

    @Override
    protected JComponent createContent(Container container) {
        GridConstraints constraints =
                new GridConstraints();
        JComponent splitPanel;
        // The unpatchable files panel is only shown if there are any.
        if (patchFiles.isEmpty()) {
            splitPanel = createSplitPane(
                    constraints,
                    container
            );
        } else {
            // With unpatchable files, an outer split pane holds that list first and the inner
            // split pane of tree and table second. A resize weight of 0 gives all extra space to
            // the second part.
            JSplitPane jSplitPane = ComponentFactory
                    .createSplitPane(container);
            jSplitPane.setResizeWeight(0.0D);
            addUnpatchablePanel(
                    constraints,
                    jSplitPane
            );
            createSplitPane(
                    constraints,
                    jSplitPane
            );
            splitPanel = jSplitPane;
        }
        return splitPanel;
    }

    @Override
    protected void onAttach() {
        // patchables, treeView and toolBar are set while createContent runs, so the content must
        // be built before this.
        actions = new PatchPreviewView(
                selectedItems,
                patchables, treeView,
                getActionHost(), patchContext,
                getParentWindow()
        );
        actions.activate();
        // Adds the filter toggle to the file panel's tool bar.
        actions.addToolBarButtons(toolBar);
        super.onAttach();
    }

    /**
     * Empty body, so busy changes leave this dialog unchanged.
     */
    @Override
    protected void setBusy(boolean flag) {
    }

    @NotNull
    @Override
    public JMenuBar createMenuBar() {
        JMenuBar menuBar = null;
        menuBar = actions.createMenuBar(getActionHost());
        return menuBar;
    }

    @Override
    public JComponent createToolBarPanel(Container container) {
        return actions
                .createToolBar(container);
    }

    @Override
    protected void onDetach() {
        // Actions are disposed before the superclass detaches.
        actions.dispose();
        super.onDetach();
    }

    /**
     * The window's close task, for the actions' close command; the preview has no help.
     */
    private ActionHost getActionHost() {
        // Read once when the host is made; without a frame the close action is null.
        final Task close = getFrame() != null ? getFrame().getTask() : null;
        return new ActionHost() {
            public Task getCloseAction() {
                return close;
            }

            public Task getHelpAction() {
                return null;
            }
        };
    }

    private void addUnpatchablePanel(
            GridConstraints d, Container container) {
        new UnpatchableFilesPanel(this).addTo(
                "Unpatchable files", d, container
        );
    }

    private JSplitPane createSplitPane(
            GridConstraints d, Container container) {
        JSplitPane jSplitPane = ComponentFactory
                .createSplitPane(container);
        jSplitPane.setResizeWeight(0.0D);
        // The sources panel is added first and the file panel second; both write the fields that
        // createTreeTable reads below.
        addSourcesPanel(d, jSplitPane);
        addFilterPanel(d, jSplitPane);
        DefaultIcons icons =
                new DefaultIcons();
        DefaultTooltips tooltips =
                new DefaultTooltips();
        FileTreeRenderer tableCellRenderer =
                new FileTreeRenderer(
                        icons, tooltips);
        // Needs treeModel, columnModel and fileFilter, which only the createContent methods of the
        // two panels assign.
        treeView = createTreeTable(
                resources, tableCellRenderer,
                columnModel, treeModel,
                fileFilter
        );
        // The filter settings come from the context's view settings, and the root is the selection
        // tree passed to open.
        treeView.setFilter(patchContext.getViewSettings());
        treeView.setRoot(selection);
        // Built from the finished tree table and later passed to the actions in onAttach.
        patchables =
                new PatchSelection(treeView);
        return jSplitPane;
    }

    private void addSourcesPanel(
            GridConstraints d, Container container) {
        new PatchTreePanel(this).addTo(
                LogLabels.getDirectoriesLabel(),
                d, container
        );
    }

    private void addFilterPanel(
            GridConstraints d, Container container) {
        new PatchFilterPanel(this).addTo(
                LogLabels.getFilesLabel(),
                d, container
        );
    }

    void installListener(
            BaseTable baseTable) {
        // Binds a double-click handler that either opens a preview or applies, depending on the
        // selected row.
        TableDoubleClickHandler handler = new TableDoubleClickHandler(
                this, baseTable
        );
        TableDoubleClickBinder.bind(
                baseTable, handler
        );
    }

    private static TreeTable createTreeTable(
            ColumnProvider columns, FileTreeRenderer tableCellRenderer,
            ListModel2 tableColumnModel,
            TreeView treeModel,
            SearchField searchField) {
        // The tree table and the filter wrapper share one icons instance; a second, separate
        // DefaultIcons is passed as well.
        DefaultIcons icons =
                new DefaultIcons();
        return new TreeTable(
                treeModel, tableColumnModel,
                columns.getSorter(), tableCellRenderer,
                icons, new DefaultIcons(),
                searchField, Collections
                .singletonList(FilterWrapper
                        .wrap(icons))
        );
    }

}
