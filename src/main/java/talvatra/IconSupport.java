package talvatra;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * Puts a task's icon on a bound button; Swing derives the disabled look from it.
 */
final class IconSupport {
    private IconSupport() {
    }

    static void apply(Icon icon, AbstractButton button) {
        button.setIcon(icon);
    }
}
