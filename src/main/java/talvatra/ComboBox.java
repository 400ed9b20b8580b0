package talvatra;

import java.awt.Container;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Creates the wrapped hint and description texts shown in dialogs, in the font given. Each text
 * is added to its parent at once.
 */
public final class ComboBox {
    private ComboBox() {
    }

    /**
     * A text that keeps its line breaks and is as wide as its longest line.
     */
    public static JComponent create(String text, Font font, Container parent) {
        return create(text, font, -1, parent);
    }

    /**
     * A text that wraps at the given width in pixels; a negative width does not wrap.
     */
    public static JComponent create(String text, Font font, int width, Container parent) {
        StringBuilder html = new StringBuilder("<html>");
        html.append(width >= 0 ? "<body style='width: " + width + "px'>" : "<body>");
        html.append(HtmlEscaper.escape(text != null ? text : "", true));
        html.append("</body></html>");
        JLabel label = new JLabel(html.toString());
        if (font != null) {
            label.setFont(font);
        }
        return ComponentFactory.addTo(label, parent);
    }
}
