package talvatra;

import javax.swing.JLabel;

/**
 * Keeps the label under the commit dialog's change list up to date: how many of the listed
 * changes are selected for the commit. Check-box toggles are counted a moment later, so a burst of
 * toggles updates the label once.
 */
final class ChangeListPanel {
    private static final int REFRESH_DELAY = 200;

    final State state = new State();
    private final ListModel2 model;
    private final JLabel label;
    private final RefreshTask refreshTask;

    /** What the label reflects; refreshed after toggles and recounted after model changes. */
    final class State {
        private int selected;
        private int total;

        /** Recounts after the refresh delay. */
        void refresh() {
            refreshTask.schedule();
        }

        /** Recounts now. */
        void updateCounts() {
            int count = 0;
            for (Object row : model.getItems()) {
                if (row instanceof ChangeItem && ((ChangeItem) row).isSelected()) {
                    count++;
                }
            }
            selected = count;
            total = model.getItems().size();
            label.setText(selected + " of " + total + " changes selected");
        }
    }

    ChangeListPanel(ChangeCheckColumn checkColumn, ListModel2 model, JLabel label) {
        this.model = model;
        this.label = label;
        this.refreshTask = new RefreshTask(this, REFRESH_DELAY, true);
        checkColumn.setListener(new ChangeCallbackAdapter(this));
        model.addTableModelListener(new TableChangeListener(this));
        state.updateCounts();
    }

    /** Recounts the selected changes and repaints the list. */
    void refresh() {
        state.updateCounts();
        model.fireTableDataChanged();
    }
}
