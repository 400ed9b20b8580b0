/*
 * On each name change, tells the edit dialog to choose between the text value editor and the flag
 * radio.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class PropertyNameSelectionListener implements ChangeListener3 {
    final PropertyEditDialog dialog;

    PropertyNameSelectionListener(PropertyEditDialog dialog) {
        this.dialog = dialog;
    }

    public void valueChanged(@NotNull ChangeSource source) {
        this.dialog.updateValueEditor();
    }
}
