package talvatra;

import java.awt.Color;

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
}
