/*
 * Wraps one JToggleButton, which the constructor creates and adds to the given container through
 * ComponentFactory; every accessor acts on that same button, so the button's selection and enabled
 * state are the field's state.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JToggleButton;

import org.jetbrains.annotations.NotNull;

/**
 * A toggle button placed in a container.
 */
public class ToggleField {
    private final JToggleButton button;

    public ToggleField(@NotNull Container container) {
        button = new JToggleButton();
        ComponentFactory.addTo(button, container);
    }

    public JToggleButton getButton() {
        return button;
    }

    /**
     * Changes only whether the button takes input; its selected state stays as it was.
     */
    public void setControlEnabled(boolean enabled) {
        button.setEnabled(enabled);
    }

    public boolean isSelected() {
        return button.isSelected();
    }

    public void setSelected(boolean selected) {
        button.setSelected(selected);
    }
}
