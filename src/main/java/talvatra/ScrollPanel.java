package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * A scroll pane around a view, added to its parent when it is created.
 */
public class ScrollPanel extends JScrollPane {
    /**
     * A scroll panel of the given preferred size.
     */
    public static ScrollPanel create(Component view, Dimension preferredSize, Container parent) {
        ScrollPanel panel = new ScrollPanel(view, parent);
        panel.setPreferredSize(preferredSize);
        return panel;
    }

    public ScrollPanel(Component view, Container parent) {
        super(view);
        ComponentFactory.addTo(this, parent);
    }
}
