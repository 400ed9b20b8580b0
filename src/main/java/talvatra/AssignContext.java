package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The selection the assign, clear and reset commands of the accelerators page work on: the rows
 * selected in the table and the key stroke field. The commands and listeners are refreshed
 * whenever either changes.
 */
final class AssignContext implements SelectionHandler, ChangeListener3 {
    private final TableBuilder table;
    private final KeyStrokeField acceleratorField;
    private final List actions = new ArrayList();
    private final List listeners = new ArrayList();

    AssignContext(TableBuilder table, KeyStrokeField acceleratorField) {
        this.table = table;
        this.acceleratorField = acceleratorField;
        table.addSelectionHandler(this);
        acceleratorField.addChangeListener(this);
    }

    /**
     * The selected AcceleratorEntries.
     */
    Set getEntries() {
        return new LinkedHashSet(table.getSelectedItems());
    }

    KeyStrokeField getAcceleratorField() {
        return acceleratorField;
    }

    void addAction(Task action) {
        actions.add(action);
        action.refresh();
    }

    /**
     * The listener hears every change of the key stroke field.
     */
    void addListener(ChangeListener3 listener) {
        listeners.add(listener);
    }

    public void onSelectionChanged() {
        refreshActions();
    }

    public void valueChanged(ChangeSource source) {
        refreshActions();
        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext(); ) {
            ((ChangeListener3) i.next()).valueChanged(source);
        }
    }

    private void refreshActions() {
        for (Iterator i = actions.iterator(); i.hasNext(); ) {
            ((Task) i.next()).refresh();
        }
    }
}
