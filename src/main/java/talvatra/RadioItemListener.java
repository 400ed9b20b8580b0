/*
 * Passes a button's change to selected on to its group's selectButton. Deselection events are
 * ignored, so only the newly selected button is reported.
 */
package talvatra;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;

class RadioItemListener implements ItemListener {
    final RadioGroup group;
    final JRadioButton button;

    RadioItemListener(RadioGroup group, JRadioButton button) {
        this.group = group;
        this.button = button;
    }

    public void itemStateChanged(ItemEvent e) {
        if (button.isSelected()) {
            group.selectButton(button);
        }
    }
}
