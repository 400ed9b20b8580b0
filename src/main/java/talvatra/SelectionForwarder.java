/*
 * Passes controller selections to LogPanel.showEntry; a cleared selection is ignored.
 */
package talvatra;

class SelectionForwarder implements LogSelectionListener2 {
    final LogPanel panel;

    SelectionForwarder(LogPanel logPanel) {
        panel = logPanel;
    }

    public void selectionChanged(RevisionItem entry) {
        panel.showEntry(entry);
    }

    /**
     * Clearing does not call showEntry, so the table controller keeps its last selection.
     */
    public void selectionCleared() {
    }
}
