/*
 * Collects a working copy's node changes in the requested order and drops every entry whose node
 * changes report themselves invalid.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ValidEntryFilter implements TreeFilter<WorkingCopy>
{
    final TreeController treeController;

    ValidEntryFilter(TreeController treeController)
    {
        this.treeController = treeController;
    }

    public List filterEntries(WorkingCopy workingCopy, boolean ascending)
    {
        // Copying into a new list means the iterator's removals affect only this copy, not the
        // collection returned by collect.
        List changes = new ArrayList(this.treeController.getNodes().collect(workingCopy, ascending));
        Iterator it = changes.iterator();

        while (it.hasNext())
        {
            NodeChanges nodeChanges = (NodeChanges)it.next();
            if (!nodeChanges.isValid())
            {
                it.remove();
            }
        }

        return changes;
    }
}
