package talvatra;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JScrollPane;

/**
 * The scroll pane of a tree view, added to its parent.
 */
final class TreeViewPane extends JScrollPane {
    TreeViewPane(Component view, Container parent) {
        super(view);
        ComponentFactory.addTo(this, parent);
    }
}
