package talvatra;

/**
 * A listener of a TableBuilder's table that is told when its selection has changed.
 */
interface TableSelectionListener extends TableEventListener {
    void selectionChanged();
}
