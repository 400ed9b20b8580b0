package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The toggle of the patch preview that shows the files of the selected directory together with
 * those of all directories below it.
 */
abstract class FilterToggleAction extends FilterBase {
    private final TreeTable treeView;

    protected FilterToggleAction(@NotNull SelectionSource selection, @NotNull TreeTable treeView) {
        super(selection);
        this.treeView = treeView;
        setToggle(true);
        selection.register(this);
    }

    /**
     * The base check: a directory is selected, whose patched files the table shows.
     */
    protected boolean isPatchable(SelectionSource selection) {
        return selection.getSelectedDirectory() != null;
    }

    protected void perform(Object selection) {
        treeView.setRecursive(isSelected());
    }
}
