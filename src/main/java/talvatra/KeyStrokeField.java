/*
 * Records a keyboard shortcut in a read-only text field. The key listener consumes every press and
 * typed character. It turns a press of a non-modifier key, together with the held modifiers, into
 * a KeyStroke and hands it to setKeyStroke. setKeyStroke stores the stroke, rewrites the text
 * through describe and fires a change. Until createComponent has made the text field, a stroke is
 * only stored.
 */
package talvatra;

import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

/**
 * A field that takes a key stroke: pressing a key with its modifiers shows and stores that
 * stroke instead of typing text.
 */
final class KeyStrokeField extends AbstractLabeledField {
    private JTextField textField;
    private KeyStroke keyStroke;

    KeyStrokeField(String label, @NotNull Container parent) {
        super(label, parent);
    }

    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        textField = ComponentFactory.addTo(new JTextField(16), parent);
        textField.setEditable(false);
        // With focus traversal keys disabled, Tab and Shift+Tab reach the listener and can be
        // recorded as strokes instead of moving focus.
        textField.setFocusTraversalKeysEnabled(false);
        textField.addKeyListener(new StrokeListener(this));
        attachLabel(textField);
        // Shows a stroke that was set before the text field existed, since show does nothing while
        // textField is null.
        show();
        return textField;
    }

    KeyStroke getKeyStroke() {
        return keyStroke;
    }

    /**
     * Shows the stroke (none for null) and reports the change.
     */
    void setKeyStroke(KeyStroke keyStroke) {
        // Setting the same stroke again, or null over null, returns here and fires no change
        // event.
        if (CompareUtil.equalsNullSafe(this.keyStroke, keyStroke)) {
            return;
        }
        this.keyStroke = keyStroke;
        show();
        fireChange();
    }

    protected void updateEnabledState() {
        getComponent().setEnabled(isEnabled());
        // The label may be null, so only an existing one follows the enabled state.
        if (getLabel() != null) {
            getLabel().setEnabled(isEnabled());
        }
    }

    private void show() {
        if (textField != null) {
            textField.setText(describe(keyStroke));
        }
    }

    /**
     * The stroke as the menus show it, e.g. "Ctrl+Shift+F5"; empty for none.
     */
    static String describe(KeyStroke keyStroke) {
        if (keyStroke == null) {
            return "";
        }
        String modifiers = KeyEvent.getModifiersExText(keyStroke.getModifiers());
        String key = KeyEvent.getKeyText(keyStroke.getKeyCode());
        // A stroke without modifiers shows only the key name, e.g. "F5".
        return modifiers.length() > 0 ? modifiers + "+" + key : key;
    }

    private static final class StrokeListener extends KeyAdapter {
        private final KeyStrokeField field;

        StrokeListener(KeyStrokeField field) {
            this.field = field;
        }

        public void keyPressed(KeyEvent e) {
            int code = e.getKeyCode();
            // Consumed before any check, so the text field never acts on the key, modifier presses
            // included.
            e.consume();
            // A modifier pressed alone is skipped, so holding Ctrl and then pressing S records
            // Ctrl+S rather than Ctrl by itself.
            if (code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT
                    || code == KeyEvent.VK_META || code == KeyEvent.VK_ALT_GRAPH || code == KeyEvent.VK_UNDEFINED) {
                return;
            }
            // The extended modifiers held at the moment of the press become part of the stored
            // stroke.
            field.setKeyStroke(KeyStroke.getKeyStroke(code, e.getModifiersEx()));
        }

        /**
         * Typed characters are consumed too, so no text gets into the field.
         */
        public void keyTyped(KeyEvent e) {
            e.consume();
        }
    }
}
