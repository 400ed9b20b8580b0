package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Accepts a selection only if the base class considers it patchable and it is not empty.
 */
class PatchableFileFilter extends FilterToggleAction {
    final PatchPreviewView owner;

    PatchableFileFilter(
            PatchPreviewView patchPreviewView_,
            FileSelection selection,
            TreeTable treeView) {
        super(
                selection, treeView
        );
        owner = patchPreviewView_;
    }

    protected boolean accepts(@NotNull FileSelection selection) {
        return super.isPatchable(selection)
                && !selection.isEmpty();
    }

    /**
     * Both overloads cast to FileSelection. Any other type throws ClassCastException.
     */
    @Override
    protected boolean isPatchable(SelectionSource treeitem) {
        return accepts((FileSelection) treeitem);
    }

    @Override
    protected boolean accepts(Object o) {
        return accepts((FileSelection) o);
    }
}
