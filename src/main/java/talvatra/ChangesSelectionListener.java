/*
 * Reacts to finished selection changes on the table by updating the panel's selection, deferring
 * the update while the table is loading.
 */
package talvatra;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ChangesSelectionListener implements ListSelectionListener {
    final TreeTable source;
    final ChangesViewPanel owner;

    ChangesSelectionListener(ChangesViewPanel owner, TreeTable source) {
        this.owner = owner;
        this.source = source;
    }

    public void valueChanged(ListSelectionEvent event) {
        // Adjusting events are skipped; only the final event of a selection change is handled.
        if (event.getValueIsAdjusting()) {
            return;
        }
        if (source.isLoading()) {
            // The pending flag keeps at most one deferred refresh queued at a time;
            // DeferredRefresh clears it when it runs.
            if (!owner.refreshPending) {
                owner.refreshPending = true;
                SwingUtilities.invokeLater(new DeferredRefresh(this));
            }
        } else {
            owner.updateSelection();
        }
    }
}
