/*
 * Orders ChangeItem2 objects by their revision number, negating CompareUtil.compareLongs to
 * reverse its order; ChangeCache uses it to sort both its per-location lists and its merged list.
 */
package talvatra;

import java.util.Comparator;

class ChangeComparator
    implements Comparator
{
    final ChangeCache owner;

    ChangeComparator( final ChangeCache m )
    {
        owner = m;
        super();
    }

    public int compareByRevisionDesc( final ChangeItem2 change1,
                                      final ChangeItem2 change2 )
    {
        // Negation flips the order, so for revisions 5 and 9 the sign is the opposite of
        // compareLongs(5, 9).
        return -CompareUtil.compareLongs( change1.getRevision(), change2.getRevision() );
    }

    public int compare( final Object o1, final Object o2 )
    {
        return compareByRevisionDesc( (ChangeItem2)o1, (ChangeItem2)o2 );
    }
}
