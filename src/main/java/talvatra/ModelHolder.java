package talvatra;

/**
 * The model a compare view's actions work on: its tree table, whether it is busy, and whether
 * they act on the files selected in the table (ready) or on the directory selected in the tree.
 */
public final class ModelHolder implements ModelObject {
    private final ViewModel viewModel;
    private boolean busy;

    public ModelHolder(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public ViewModel getViewModel() {
        return viewModel;
    }

    /**
     * True while files are selected in the file table.
     */
    public boolean isReady() {
        return viewModel.getFileTable().getSelectedRowCount() > 0;
    }

    /**
     * True while the search text leaves out files.
     */
    public boolean isFiltered() {
        return viewModel.isFiltered();
    }

    /**
     * The file table.
     */
    public GridTable getListModel() {
        return viewModel.getFileTable();
    }

    public synchronized boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        synchronized (this) {
            this.busy = busy;
        }
        viewModel.fireChanged();
    }

    public void addListener(Task action) {
        viewModel.addListener(action);
    }

    /**
     * The window the view's dialogs open over; the view's own window stays their parent.
     */
    public ParentWindow wrapParent(ParentWindow parent) {
        return parent;
    }
}
