package talvatra;

import java.awt.Container;

import javax.swing.JLabel;

/**
 * A line of explaining text in a form, added to its parent at once.
 */
final class TextHint extends JLabel {
    TextHint(String text, Container parent) {
        super(text);
        setEnabled(false);
        parent.add(this);
    }
}
