/*
 * Reacts to settled row selection changes by asking the panel's navigator to select its default
 * entry.
 */
package talvatra;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener3 implements ListSelectionListener {
    final FileChangesPanel owner;

    SelectionChangeListener3(FileChangesPanel panel) {
        owner = panel;
    }

    public void valueChanged(ListSelectionEvent event) {
        // Intermediate adjusting events are ignored.
        if (event.getValueIsAdjusting()) {
            return;
        }
        // During applyChanges, the call is queued with DeferredSelectionUpdate so that it runs
        // after the new rows are in place.
        if (owner.reloading) {
            SwingUtilities.invokeLater(new DeferredSelectionUpdate(this));
            return;
        }
        owner.changeTree.selectDefault();
    }
}
