package talvatra;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Puts a component into a scroll pane of a given preferred size and adds the scroll pane to its
 * parent.
 */
public final class ScrollWrapper {
    private ScrollWrapper() {
    }

    public static JScrollPane wrap(JComponent component, Dimension preferredSize, Container parent) {
        JScrollPane scrollPane = new JScrollPane(component);
        scrollPane.setPreferredSize(preferredSize);
        return ComponentFactory.addTo(scrollPane, parent);
    }
}
