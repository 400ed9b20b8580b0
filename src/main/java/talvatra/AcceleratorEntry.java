package talvatra;

import java.util.Map;

import javax.swing.KeyStroke;

/**
 * One row of the accelerators editor: a menu action of a window, its label, the key stroke being
 * edited (null for none) and the window's default key strokes. The edited stroke is written back
 * to the window's Accelerator when the page is applied.
 */
final class AcceleratorEntry {
    private final Accelerator accelerator;
    private final ActionModel action;
    private final String label;
    private final Map defaults;
    private KeyStroke keyStroke;

    AcceleratorEntry(Accelerator accelerator, ActionModel action, String label, Map defaults) {
        this.accelerator = accelerator;
        this.action = action;
        this.label = label;
        this.defaults = defaults;
        this.keyStroke = accelerator.get(action);
    }

    Accelerator getAccelerator() {
        return accelerator;
    }

    ActionModel getAction() {
        return action;
    }

    String getLabel() {
        return label;
    }

    KeyStroke getKeyStroke() {
        return keyStroke;
    }

    void setKeyStroke(KeyStroke keyStroke) {
        this.keyStroke = keyStroke;
    }

    /** The default key stroke of each action of the window. */
    Map getDefaults() {
        return defaults;
    }

    @Override
    public String toString() {
        return label;
    }
}
