/*
 * Gives a group of buttons one preferred size, made of the largest width and the largest height
 * found among them.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * Buttons that are given one common size, that of the largest of them.
 */
final class ButtonSizeGroup {
    private final List buttons = new ArrayList();

    static ButtonSizeGroup create() {
        return new ButtonSizeGroup();
    }

    private ButtonSizeGroup() {
    }

    void add(AbstractButton button) {
        buttons.add(button);
    }

    void equalizeSizes() {
        // Width and height are maximized separately: buttons of 80x24 and 60x30 both become 80x30.
        // An empty group changes nothing.
        int width = 0;
        int height = 0;
        for (Iterator it = buttons.iterator(); it.hasNext();) {
            Dimension size = ((AbstractButton) it.next()).getPreferredSize();
            width = Math.max(width, size.width);
            height = Math.max(height, size.height);
        }
        // Once set, a preferred size stays fixed, so a later text change does not resize the
        // button.
        for (Iterator it = buttons.iterator(); it.hasNext();) {
            ((AbstractButton) it.next()).setPreferredSize(new Dimension(width, height));
        }
    }
}
