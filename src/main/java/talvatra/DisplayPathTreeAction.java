package talvatra;

/**
 * Toggle of the log window that shows or hides the Directories and Files panes of the changed
 * paths; the choice is kept in the path tree setting.
 */
final class DisplayPathTreeAction extends Task {
    private final LogPanel panel;
    private final BooleanSetting pathTree;

    DisplayPathTreeAction(LogPanel panel, BooleanSetting pathTree, LogWindowSettings logSettings, LogSelection selection) {
        this.panel = panel;
        this.pathTree = pathTree;
        setToggle(true);
        setSelected(pathTree.get());
        panel.setDetailVisible(pathTree.get());
    }

    public void run() {
        pathTree.set(!pathTree.get());
        setSelected(pathTree.get());
        panel.setDetailVisible(pathTree.get());
    }
}
