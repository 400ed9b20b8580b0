package talvatra;

/**
 * Toggle of the log window that restricts the changed paths to those below the logged
 * location; active while selected.
 */
final class RestrictPathTreeAction extends Task {
    private final LogPanel panel;
    private final Object range;

    public static RestrictPathTreeAction create(LogPanel panel, Object range, LogSelection selection) {
        return new RestrictPathTreeAction(panel, range);
    }

    private RestrictPathTreeAction(LogPanel panel, Object range) {
        this.panel = panel;
        this.range = range;
        setToggle(true);
    }

    public boolean isActive() {
        return isSelected();
    }

    public void run() {
        // The menu item has already switched the selected state; the selected entry's changed
        // paths are shown again for it.
        panel.showEntry(panel.getSplitState().getSelectedTarget());
    }
}
