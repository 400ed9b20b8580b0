/*
 * Forwards each item state change of a radio button, deselections included, to its owner's
 * fireChange. When the change leaves the button selected, it also logs the button's label and
 * window.
 */
package talvatra;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

class RadioButtonItemListener implements ItemListener {
    final RadioButton owner;
    final String label;

    RadioButtonItemListener(RadioButton owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    public void itemStateChanged(ItemEvent e) {
        if (owner.button.isSelected()) {
            Window window = SwingUtilities.getWindowAncestor(owner.button);
            // A button that is not yet in a window is not logged, but the change still fires.
            if (window != null) {
                LoggerFactory.getLogger("q.radioButton").debug("radio button '" + label + "' selected in "
                        + WindowNames.describe(window));
            }
        }
        owner.fireChange();
    }
}
