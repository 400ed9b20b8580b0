/*
 * Filter toggle action over the patch selection and the tree table. It accepts a selection only
 * when the base class finds it patchable and the selection holds something.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class PatchableFileFilter extends FilterToggleAction {
    final PatchPreviewView owner;

    PatchableFileFilter(
            PatchPreviewView patchPreviewView_,
            PatchSelection selection,
            TreeTable treeView) {
        super(
                selection, treeView
        );
        owner = patchPreviewView_;
    }

    protected boolean accepts(@NotNull PatchSelection selection) {
        // Qualified with super because this class's own isPatchable leads back to accepts.
        return super.isPatchable(selection)
                && !selection.isEmpty();
    }

    /**
     * Both overloads cast to PatchSelection. Any other type throws ClassCastException.
     */
    @Override
    protected boolean isPatchable(SelectionSource treeitem) {
        return accepts((PatchSelection) treeitem);
    }

    @Override
    protected boolean accepts(Object o) {
        return accepts((PatchSelection) o);
    }
}
