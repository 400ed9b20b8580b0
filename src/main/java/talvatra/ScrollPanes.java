package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * Creates scroll panes around components.
 */
final class ScrollPanes {
    private ScrollPanes() {
    }

    /**
     * A scroll pane showing the component at the preferred size, added to the parent.
     */
    public static JScrollPane create(Component view, Dimension preferredSize, Container parent) {
        JScrollPane pane = new JScrollPane(view);
        pane.setPreferredSize(preferredSize);
        return ComponentFactory.addTo(pane, parent);
    }
}
