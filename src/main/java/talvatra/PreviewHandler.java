package talvatra;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Revision Graph of the dry-merge window: the revision graph of the merge source's item for the
 * entry selected in the focused pane (the file table or the xMerge resolutions). It is offered
 * only where the edition has revision graphs: the opener is null otherwise.
 */
final class PreviewHandler extends Task implements ListSelectionListener, PaneGroup.PaneListener {
    /**
     * The revision of a location at HEAD.
     */
    private static final long HEAD = -1;

    private final ParentWindow parent;
    private final MergeOptions options;
    private final RevisionGraphOpener opener;
    private final TransferPanel transferPanel;
    private TreeTable treeTable;
    private MergeLogger panes;
    private MergePreviewPanel resolutions;

    PreviewHandler(ParentWindow parent, MergeOptions options, RevisionGraphOpener opener, TransferPanel transferPanel) {
        this.parent = parent;
        this.options = options;
        this.opener = opener;
        this.transferPanel = transferPanel;
        refresh();
    }

    /**
     * Follows the selection of the file table and of the resolutions (null when there are none),
     * and which of their panes has the focus.
     */
    void install(TreeTable treeTable, MergeLogger panes, MergePreviewPanel resolutions) {
        this.treeTable = treeTable;
        this.panes = panes;
        this.resolutions = resolutions;
        treeTable.getTable().getSelectionModel().addListSelectionListener(this);
        if (resolutions != null && resolutions.getView() instanceof JTable) {
            ((JTable) resolutions.getView()).getSelectionModel().addListSelectionListener(this);
        }
        panes.addSelectionListener(this);
        refresh();
    }

    @Override
    protected boolean isAvailable() {
        return super.isAvailable() && opener != null && getSelectedPath() != null;
    }

    @Override
    public void run() {
        ModelPath path = getSelectedPath();
        RepositoryUrl url = path != null ? options.getRepositoryLookup().find(path) : null;
        if (url == null) {
            return;
        }
        // The graph shows the item at HEAD and offers its merges, which a merge preview is about.
        opener.open(new LogTarget(new PegLocation(url, HEAD), url, url, url), false, transferPanel, parent);
    }

    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            refresh();
        }
    }

    public void selectionChanged(Object pane) {
        refresh();
    }

    /**
     * The path below the merge source of the entry selected in the focused pane; null for none.
     */
    private ModelPath getSelectedPath() {
        if (treeTable == null) {
            return null;
        }
        if (resolutions != null && "unresolved-sources".equals(panes.getFocusedPaneId())) {
            MergeEntry entry = resolutions.getSelectedEntry();
            return entry != null ? entry.getSource().getPath() : null;
        }
        Object item = TableUtils.getSelectedItems(treeTable.getTable()).size() == 1 ? TableUtils.getSelectedItem(treeTable.getTable()) : null;
        return item instanceof NodeChanges ? ((NodeChanges) item).getPath() : null;
    }
}
