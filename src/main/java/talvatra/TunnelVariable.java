package talvatra;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.text.JTextComponent;

/**
 * A variable of a tunnel's parameters, such as the host of the repository profile. Its menu
 * action types the placeholder into the focused text field.
 */
final class TunnelVariable {
    private final String name;
    private final String description;

    TunnelVariable(String name, String description) {
        this.name = name;
        this.description = description;
    }

    String getName() {
        return name;
    }

    /**
     * The text that stands for the variable, e.g. "${host}".
     */
    String getPlaceholder() {
        return "${" + name + "}";
    }

    Task getMenuAction() {
        return new InsertTask(this);
    }

    /**
     * Replaces the selection of the focused text component with the placeholder.
     */
    static final class InsertTask extends Task {
        final TunnelVariable variable;

        InsertTask(TunnelVariable variable) {
            this.variable = variable;
            setLabel(variable.getPlaceholder() + " - " + variable.description);
        }

        @Override
        public void run() {
            Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
            if (focused instanceof JTextComponent) {
                ((JTextComponent) focused).replaceSelection(variable.getPlaceholder());
            }
        }
    }
}
