/*
 * Calls the edit dialog's updateFlags on each radio-button change, so the value area's enabled
 * state stays in step.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class PropertyValueChangeListener implements ChangeListener3 {
    final PropertyEditDialog dialog;

    PropertyValueChangeListener(PropertyEditDialog dialog) {
        this.dialog = dialog;
    }

    public void valueChanged(@NotNull ChangeSource source) {
        this.dialog.updateFlags();
    }
}
