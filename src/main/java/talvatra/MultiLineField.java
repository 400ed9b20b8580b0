package talvatra;

import java.awt.Container;
import java.awt.Font;

/**
 * Creates the text fields that take code-like input, such as regular expressions.
 */
final class MultiLineField {
    private MultiLineField() {
    }

    /**
     * A left-aligned text field; monospaced sets it in a monospaced font of the same size.
     */
    static TextField create(String label, boolean monospaced, Container parent) {
        TextField field = TextField.createLeft(label, parent);
        if (monospaced) {
            Font font = field.getTextField().getFont();
            field.getTextField().setFont(new Font(Font.MONOSPACED, Font.PLAIN, font != null ? font.getSize() : 12));
        }
        return field;
    }
}
