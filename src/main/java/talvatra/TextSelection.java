package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

/**
 * Helpers for the text and selection of text components.
 */
final class TextSelection {
    private TextSelection() {
    }

    /**
     * Replaces the text and moves the caret to the start, so the beginning of a long value shows.
     */
    public static void setText(String text, JTextComponent component) {
        component.setText(text);
        component.setCaretPosition(0);
    }

    /**
     * Replaces the text and places the caret at its end.
     */
    public static void replaceText(String text, JTextComponent component) {
        component.setText(text);
        component.setCaretPosition(component.getDocument().getLength());
    }

    public static void selectAll(JTextComponent component) {
        component.selectAll();
    }

    /**
     * A listener that selects the whole text when the component gains the focus from the keyboard.
     */
    public static FocusAdapter focusListener() {
        return new SelectOnFocus();
    }

    public static FocusAdapter createFocusListener() {
        return focusListener();
    }

    /**
     * Selects all text on a permanent focus gain.
     */
    static final class SelectOnFocus extends FocusAdapter {
        @Override
        public void focusGained(FocusEvent e) {
            if (!e.isTemporary() && e.getComponent() instanceof JTextComponent) {
                ((JTextComponent) e.getComponent()).selectAll();
            }
        }
    }
}
