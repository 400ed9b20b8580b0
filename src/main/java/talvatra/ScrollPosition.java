package talvatra;

import java.awt.Rectangle;

import javax.swing.text.BadLocationException;

/**
 * The line shown at the top of a text view, captured before its text is replaced so the view can
 * return to that line (or the line that corresponds to it) afterwards.
 */
final class ScrollPosition {
    private final TextComponent view;
    private int line;

    private ScrollPosition(TextComponent view, int line) {
        this.view = view;
        this.line = line;
    }

    static ScrollPosition capture(TextComponent view) {
        Rectangle visible = view.getVisibleRect();
        int offset = view.viewToModel2D(visible.getLocation());
        int line = 0;
        try {
            line = offset >= 0 ? view.getLineOfOffset(offset) : 0;
        } catch (BadLocationException e) {
            line = 0;
        }
        return new ScrollPosition(view, line);
    }

    int getValue() {
        return line;
    }

    /**
     * Scrolls the view so the line is at the top.
     */
    void setValue(int line) {
        this.line = line;
        try {
            int lines = view.getLineCount();
            int offset = view.getLineStartOffset(Math.max(0, Math.min(line, lines - 1)));
            Rectangle target = view.modelToView2D(offset).getBounds();
            target.height = view.getVisibleRect().height;
            view.scrollRectToVisible(target);
        } catch (BadLocationException e) {
            // the text is shorter now: the view stays where it is
        }
    }
}
