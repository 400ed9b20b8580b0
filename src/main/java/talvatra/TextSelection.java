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

    /**
     * Selects the whole text of a component that is to get the focus. One that has it already
     * keeps its caret: it is being typed in, and its document may be in the middle of a change.
     */
    public static void selectAll(JTextComponent component) {
        if (!component.isFocusOwner()) {
            component.selectAll();
        }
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
