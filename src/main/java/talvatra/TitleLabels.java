package talvatra;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Creates the component that a docked frame shows in place of its plain title text.
 */
final class TitleLabels {
    private TitleLabels() {
    }

    public static JComponent create() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        return panel;
    }
}
