/*
 * Collects a line such as "Save: Ctrl+S" for each action the accelerator keys list, using its
 * title and default key stroke. It then shows the lines together in a message dialog over the
 * parent window.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.KeyStroke;

/**
 * Shows the keyboard shortcuts of a window's actions.
 */
final class KeymapAction extends Task {
    public static final ActionModel ID = ActionModel.create("show-keymap");

    private final AcceleratorKey keys;
    private final ParentWindow parent;

    KeymapAction(AcceleratorKey keys, ActionGroupKey group, ParentWindow parent) {
        this.keys = keys;
        this.parent = parent;
        setLabel("Keyboard Shortcuts");
        setDescription("Show the keyboard shortcuts of this window.");
    }

    public void run() {
        StringBuilder text = new StringBuilder();
        for (Iterator it = keys.getActions().iterator(); it.hasNext(); ) {
            ActionModel action = (ActionModel) it.next();
            KeyStroke key = keys.getDefaultKey(action);
            // Actions without a default key are left out of the list.
            if (key != null) {
                text.append(keys.getTitle(action)).append(": ").append(format(key)).append('\n');
            }
        }
        Dialogs.showMessage(getLabel(), "The keyboard shortcuts of this window:", text.toString(), false, parent);
    }

    private static String format(KeyStroke key) {
        // The extended modifier text is joined to the key name with a plus sign; a stroke without
        // modifiers shows only the key name.
        String modifiers = InputEvent.getModifiersExText(key.getModifiers());
        String name = KeyEvent.getKeyText(key.getKeyCode());
        return modifiers.length() > 0 ? modifiers + "+" + name : name;
    }
}
