package talvatra;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JScrollPane;

/**
 * A scroll pane around a tree view, added to its parent at once.
 */
public final class TreePanel extends JScrollPane {
    public TreePanel(Component view, Container parent) {
        super(view);
        parent.add(this);
    }
}
