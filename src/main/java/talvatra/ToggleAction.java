package talvatra;

/**
 * Toggle that shows or hides the file table of a repository browser, so only the directory
 * tree remains.
 */
final class ToggleAction extends Task {
    private final RepositoryBrowserPanel panel;

    ToggleAction(RepositoryBrowserPanel panel) {
        this.panel = panel;
        setLabel("Show Files");
        setDescription("Show the files of the selected directory beside the directory tree.");
        setIcon(Icons.getFiles());
        setToggle(true);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public void run() {
        panel.setFilesVisible(!isSelected());
    }
}
