/*
 * Shows the selected comparison's two side texts in two labels, using the panel's side-label
 * formatter; a null comparison resets both labels to three dashes.
 */
package talvatra;

import javax.swing.JLabel;

class DetailsLabelUpdater implements Listener {
    final JLabel summaryLabel;
    final JLabel detailLabel;
    final FileChangesPanel owner;

    DetailsLabelUpdater(FileChangesPanel panel, JLabel label, JLabel label1) {
        owner = panel;
        summaryLabel = label;
        detailLabel = label1;
    }

    public void updateLabels(FileCompareData data) {
        summaryLabel.setText(data != null ? owner.sideLabels.formatFirst(data) : "---");
        detailLabel.setText(data != null ? owner.sideLabels.formatSecond(data) : "---");
    }

    /**
     * A null event passes the cast and resets the labels; any other type throws
     * ClassCastException.
     */
    public void onEvent(Object obj) {
        updateLabels((FileCompareData) obj);
    }
}
