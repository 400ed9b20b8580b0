package talvatra;

import java.awt.Color;

import javax.swing.Icon;

/**
 * Collects the text of a rendered cell piece by piece, each piece in the color set last.
 */
public interface TextAppender {
    void append(String text);

    /**
     * Appends the given number of spaces.
     */
    void appendSpace(int count);

    Color getColor();

    /**
     * The color of the text appended from now on; null for the default color.
     */
    void setColor(Color color);

    /**
     * Shows the icon before the text; an appender that collects text only leaves it out.
     */
    default void appendIcon(Icon icon) {
    }
}
