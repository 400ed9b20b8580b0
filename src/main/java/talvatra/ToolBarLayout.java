package talvatra;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Places action buttons in a tool bar in the way the options say.
 */
public final class ToolBarLayout {
    private final JToolBar toolBar;
    private final ToolBarOptions options;

    private ToolBarLayout(JToolBar toolBar, ToolBarOptions options) {
        this.toolBar = toolBar;
        this.options = options;
    }

    public static ToolBarLayout create(JToolBar toolBar, ToolBarOptions options) {
        return new ToolBarLayout(toolBar, options);
    }

    public AbstractButton addButton(Task task) {
        JButton button = new JButton(task);
        button.setFocusable(false);
        // A button without an icon always shows its text.
        if (!options.isShowText() && task.getIcon() != null) {
            button.setHideActionText(true);
        }
        toolBar.add(button);
        return button;
    }

    public void addSeparator() {
        toolBar.addSeparator();
    }
}
