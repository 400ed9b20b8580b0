/*
 * Narrows the inherited filter toggle: it accepts a tree model only when the base class accepts it
 * and the model is not multiple.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class MergeFileFilter extends FilterToggleAction<MergeTreeModel>
{
    final MergeMenus owner;

    MergeFileFilter(MergeMenus owner, MergeTreeModel treeModel, TreeTable treeTable)
    {
        super(treeModel, treeTable);
        this.owner = owner;
    }

    @Override
    protected boolean accepts(@NotNull MergeTreeModel model)
    {
        return super.accepts(model) && !model.isMultiple();
    }
}
