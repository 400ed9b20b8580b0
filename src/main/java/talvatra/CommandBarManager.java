package talvatra;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

/**
 * The menu bar and tool bars of the project window: the commands registered for the window, and
 * the purchase command of an unlicensed edition.
 */
final class CommandBarManager implements ToolBarContainer {
    private final Dispatcher dispatcher;
    private final Object toolBarSettings;
    private final Task purchaseAction;
    private final Map<ActionModel, Task> actions = new LinkedHashMap<ActionModel, Task>();
    private final List<ActionModel> toolBarActions = new ArrayList<ActionModel>();
    private final List<JToolBar> toolBars = new ArrayList<JToolBar>();

    CommandBarManager(Dispatcher dispatcher, Object toolBarSettings, Task purchaseAction) {
        this.dispatcher = dispatcher;
        this.toolBarSettings = toolBarSettings;
        this.purchaseAction = purchaseAction;
    }

    /**
     * Where the window's commands are registered.
     */
    public Map<ActionModel, Task> getActions() {
        return actions;
    }

    public void register(ActionModel action) {
        if (!toolBarActions.contains(action)) {
            toolBarActions.add(action);
        }
    }

    /**
     * Gives the registered commands their key strokes from the key map.
     */
    public void init() {
        Accelerator keys = dispatcher.getKeyMap();
        for (Map.Entry<ActionModel, Task> entry : actions.entrySet()) {
            entry.getValue().putValue(Task.ACCELERATOR_KEY, keys != null ? keys.get(entry.getKey()) : null);
        }
    }

    /**
     * Fills the project tool bar with the registered tool bar commands and the purchase command.
     */
    public void attach(JToolBar toolBar) {
        toolBars.add(toolBar);
        for (ActionModel action : toolBarActions) {
            Task task = actions.get(action);
            if (task != null) {
                toolBar.add(new JButton(task));
            }
        }
        if (purchaseAction != null) {
            toolBar.addSeparator();
            toolBar.add(new JButton(purchaseAction));
        }
    }

    public void attachSecondary(JToolBar toolBar) {
        toolBars.add(toolBar);
    }

    public void add(ToolBarItem item, Placement placement) {
        toolBars.add(item.getToolBar());
    }

    public ToolBarContainer getPanel() {
        return this;
    }

    public JMenuBar createMenuBar(MainFrame frame, Object defaults) {
        JMenuBar bar = new JMenuBar();
        JMenu project = new JMenu("Project");
        for (Task task : actions.values()) {
            project.add(new JMenuItem(task));
        }
        bar.add(project);
        if (purchaseAction != null) {
            JMenu help = new JMenu("Help");
            help.add(new JMenuItem(purchaseAction));
            bar.add(help);
        }
        return bar;
    }

    public void dispose() {
        for (JToolBar toolBar : toolBars) {
            toolBar.removeAll();
        }
        toolBars.clear();
    }
}
