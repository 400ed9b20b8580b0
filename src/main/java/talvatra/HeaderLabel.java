package talvatra;

import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The title line above a page, added to its parent; a little space below it sets it apart from
 * the page.
 */
final class HeaderLabel extends JLabel {
    HeaderLabel(String text, Container parent) {
        super(text);
        setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
        ComponentFactory.addTo(this, parent);
    }
}
