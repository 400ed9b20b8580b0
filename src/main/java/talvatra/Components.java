package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

/**
 * Creates the components of dialogs and adds them to their parents.
 */
final class Components {
    private Components() {
    }

    public static JComponent createPanel(Container parent) {
        return ComponentFactory.createPanel(parent);
    }

    public static JToolBar createToolBar(String name, Container parent) {
        return ComponentFactory.createToolBar(name, parent);
    }

    public static JSplitPane createSplitPane(Container parent) {
        return ComponentFactory.createSplitPane(parent);
    }

    /**
     * A split pane with one component above the other.
     */
    public static JSplitPane createVerticalSplitPane(Container parent) {
        JSplitPane splitPane = ComponentFactory.createSplitPane(parent);
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        return splitPane;
    }
}
