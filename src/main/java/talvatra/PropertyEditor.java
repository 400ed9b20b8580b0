package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * Edits the value of the property row selected in a property table: the text shown is the row's
 * current value, and the edited text goes back into the row when another row is selected or the
 * table is read.
 */
final class PropertyEditor {
    private final PropertyEditContext context;
    private JTextArea valueArea;
    private PropertyEntry shown;

    PropertyEditor(PropertyEditContext context) {
        this.context = context;
    }

    JComponent createComponent(Container parent) {
        valueArea = new JTextArea(6, 40);
        valueArea.setLineWrap(true);
        valueArea.setEnabled(false);
        return ScrollPaneWrapper.wrap(valueArea, parent);
    }

    /**
     * Writes the edited text into the row shown so far, then shows the given row (null for none).
     * Binary values are shown but not edited.
     */
    void applyChanges(PropertyEntry entry) {
        if (shown != null && !shown.isBinary() && shown.getValue() != null
                && !valueArea.getText().equals(shown.getValue())) {
            shown.setValue(valueArea.getText(), false);
        }
        shown = entry;
        valueArea.setText(entry != null && entry.getValue() != null ? entry.getValue() : "");
        valueArea.setCaretPosition(0);
        valueArea.setEnabled(entry != null && entry.getValue() != null && !entry.isBinary());
    }

    /**
     * Keeps the editor on the row it shows when the settings it is shown with change.
     */
    SettingsListener getSettingsListener() {
        return new SettingsListener() {
            public void onChanged() {
                applyChanges(shown);
            }
        };
    }
}
