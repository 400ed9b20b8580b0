package talvatra;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JScrollPane;

/**
 * A scroll pane around a view, added to its parent when it is created.
 */
public class ScrollPanel extends JScrollPane {
    public ScrollPanel(Component view, Container parent) {
        super(view);
        ComponentFactory.addTo(this, parent);
    }
}
