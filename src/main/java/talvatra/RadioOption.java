/*
 * Pairs a radio button with the value it stands for and an option-level enabled flag that starts
 * as true.
 */
package talvatra;

import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

final class RadioOption {
    private final Object value;
    final JRadioButton button;
    private boolean enabled;

    public RadioOption(@NotNull JRadioButton button, Object value) {
        this.enabled = true;
        this.button = button;
        this.value = value;
    }

    public JRadioButton getButton() {
        return button;
    }

    public Object getValue() {
        return value;
    }

    public void applyEnabled(boolean parentEnabled) {
        // The button is enabled only when both flags hold: the option's own flag and the one
        // passed in from the group.
        button.setEnabled(enabled && parentEnabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
