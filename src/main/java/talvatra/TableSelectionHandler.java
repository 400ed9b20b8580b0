package talvatra;

/**
 * Keeps a table's selection across a reload of its rows: the selection is saved before the rows
 * change and restored afterwards.
 */
public interface TableSelectionHandler {
    void saveSelection(SelectionEvent event);

    void restoreSelection(SelectionEvent event);
}
