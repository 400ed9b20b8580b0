/*
 * Keeps a table's selection across an update of its rows. saveSelection records the selected
 * entries' tree nodes grouped by revision number, and restoreSelection reselects the rows whose
 * node chain matches a saved one. The two calls must alternate: save asserts that nothing is
 * pending, and restore always clears what was saved. Rows are matched by the revision numbers
 * along their whole parent chain rather than by identity, so rebuilt rows are still found.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RevisionSelectionState
    implements TableSelectionHandler
{

    /**
     * Non-null only between a saveSelection and the restoreSelection that follows it.
     */
    private Map selectionsByRevision;
    final PropertyTableModel tableModel;

    RevisionSelectionState(PropertyTableModel model)
    {
        tableModel = model;
    }

    public void saveSelection(SelectionEvent event)
    {
        Assert.check(selectionsByRevision == null);
        List list = TableUtils.getSelectedRows(event.getTable());
        selectionsByRevision = new HashMap(list.size());
        for(Iterator it = list.iterator(); it.hasNext();)
        {
            LogEntry2 entry = (LogEntry2)it.next();
            Long revisionId = new Long(entry.getRevisionInfo().getRevision());
            Collection collection = (Collection)selectionsByRevision.get(revisionId);
            if(collection == null)
            {
                collection = new ArrayList();
                selectionsByRevision.put(revisionId, collection);
            }
            // Several selected rows can share a revision number, so each key maps to a list of
            // nodes.
            collection.add(tableModel.toRevisionNumber(entry));
        }

    }

    public void restoreSelection(SelectionEvent event)
    {
        try
        {
            // Nothing was selected; the finally block still clears the map.
            if(selectionsByRevision.isEmpty())
            {
                return;
            }
            List list = event.getRows();
            Set set = new HashSet(selectionsByRevision.size());
            // Total of saved nodes across all revisions. Example: revision 5 with two nodes and
            // revision 7 with one gives 3.
            int savedCount = 0;
            for(Iterator vit = selectionsByRevision.values().iterator(); vit.hasNext();)
            {
                savedCount += ((Collection)vit.next()).size();
            }
            for(Iterator it = list.iterator(); it.hasNext();)
            {
                LogEntry2 entry = (LogEntry2)it.next();
                Collection collection = (Collection)selectionsByRevision.get(new Long(entry.getRevisionInfo().getRevision()));
                // The revision lookup narrows the candidates before the full chain comparison.
                if(collection != null && matchesAny(tableModel.toRevisionNumber(entry), collection))
                {
                    set.add(entry);
                    // Stops once the count reaches the number of saved rows.
                    if(set.size() == savedCount)
                    {
                        break;
                    }
                }
            }

            TableUtils.setSelectedItems(event.getTable(), set);
            return;
        }
        finally
        {
            selectionsByRevision = null;
        }
    }

    private boolean matchesAny(RevisionNode node, Collection collection)
    {
        for(Iterator it = collection.iterator(); it.hasNext();)
        {
            RevisionNode other = (RevisionNode)it.next();
            if(sameRevisionChain(other, node))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Walks both parent chains in step and compares revision numbers at each level. Example:
     * 12→8→3 against 12→8→3 matches, while 12→8 against 12→9 fails at the second level. When one
     * chain ends before the other, the loop stops and Assert.check tests the lengths.
     */
    private boolean sameRevisionChain(RevisionNode node, RevisionNode other)
    {
        do
        {
            LogEntry2 entry = (LogEntry2)node.getItem();
            LogEntry2 otherEntry = (LogEntry2)other.getItem();
            if(entry.getRevisionInfo().getRevision() != otherEntry.getRevisionInfo().getRevision())
            {
                return false;
            }
            node = node.getParent();
            other = other.getParent();
        } while(node != null && other != null);
        Assert.check(node == null && other == null);
        return true;
    }
}
