package talvatra;

/**
 * Base class for revision table columns.
 */
public abstract class AbstractRevisionComparator
    extends BaseColumn
{

    /**
     * May return null. Such revisions sort after all numbered ones.
     */
    protected abstract Long toRevisionNumber( Object revision );

    protected AbstractRevisionComparator( final String title )
    {
        super( ColumnType.NUMBER, title );
    }

    /**
     * Compares two objects by revision.
     *
     * @param revision1 first revision.
     * @param revision2 second revision.
     * @param descending specifies whether the order is to be descending.
     * @return the comparison result.
     */
    public final int compareRevisions( final Object revision1,
                                       final Object revision2,
                                       final boolean descending )
    {
        if ( revision1 == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        if ( revision2 == null )
        {
            throw new IllegalArgumentException( "Argument 1 for @NotNull parameter must not be null" );
        }

        final Long revisionNumber1 = toRevisionNumber( revision1 );
        final Long revisionNumber2 = toRevisionNumber( revision2 );
        // Two nulls compare equal. A null number sorts last whatever the descending flag says;
        // only numbered revisions use that flag.
        if ( revisionNumber1 == null )
        {
            return revisionNumber2 == null ? 0 : 1;
        }
        if ( revisionNumber2 == null )
        {
            return -1;
        }
        return CompareUtil.applyDescending(
            CompareUtil.compareNullsFirst( revisionNumber1, revisionNumber2 ), descending );
    }
}
