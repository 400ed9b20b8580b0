package talvatra;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Tells the check box field's listeners when the box is checked or unchecked.
 */
final class CheckBoxChangeListener implements ItemListener {
    private final CheckBoxField field;

    CheckBoxChangeListener(CheckBoxField field) {
        this.field = field;
    }

    public void itemStateChanged(ItemEvent e) {
        field.changed();
    }
}
