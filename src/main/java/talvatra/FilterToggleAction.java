package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The toggle of a preview window's tree table (patch preview, merge preview) that shows the files
 * of the selected directory together with those of all directories below it. A subclass typed to
 * its selection adds its own checks in accepts.
 */
abstract class FilterToggleAction<T extends SelectionSource> extends FilterBase {
    private final TreeTable treeView;

    protected FilterToggleAction(@NotNull T selection, @NotNull TreeTable treeView) {
        super(selection);
        this.treeView = treeView;
        setToggle(true);
        selection.register(this);
    }

    /**
     * The base check: a directory is selected, whose files the table shows.
     */
    protected boolean isPatchable(SelectionSource selection) {
        return selection.getSelectedDirectory() != null;
    }

    /**
     * The check of the typed selection; the base check unless a subclass adds its own.
     */
    protected boolean accepts(@NotNull T selection) {
        return isPatchable(selection);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean accepts(Object selection) {
        return accepts((T) selection);
    }

    protected void perform(Object selection) {
        treeView.setRecursive(isSelected());
    }
}
