/*
 * Refreshes the values dialog's text area on every table selection event; adjusting events are not
 * filtered out.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PropertyListSelectionListener implements ListSelectionListener {
    final PropertyValuesDialog dialog;

    PropertyListSelectionListener(PropertyValuesDialog dialog) {
        this.dialog = dialog;
    }

    public void valueChanged(ListSelectionEvent event) {
        this.dialog.showSelectedValue();
    }
}
