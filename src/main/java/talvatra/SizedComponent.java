package talvatra;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The scroll pane that shows a tree as the content of a tool panel; its size is the panel's
 * content size.
 */
final class SizedComponent extends JScrollPane {
    SizedComponent(ModelTree tree, JComponent panel) {
        super(tree.getView());
        panel.add(this, BorderLayout.CENTER);
    }
}
