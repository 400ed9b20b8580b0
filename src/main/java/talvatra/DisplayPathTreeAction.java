package talvatra;

/**
 * Toggle of the log window that shows the changed paths as a directory tree instead of a flat
 * list; the choice is kept in the path tree setting.
 */
final class DisplayPathTreeAction extends Task {
    private final LogPanel panel;
    private final BooleanSetting pathTree;

    DisplayPathTreeAction(LogPanel panel, BooleanSetting pathTree, LogWindowSettings logSettings, LogSelection selection) {
        this.panel = panel;
        this.pathTree = pathTree;
        setToggle(true);
        setSelected(pathTree.get());
    }

    public void run() {
        pathTree.set(!pathTree.get());
        setSelected(pathTree.get());
    }
}
