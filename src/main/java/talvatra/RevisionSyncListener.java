/*
 * Copies the revision number and peg revision from one editor to another whenever it is notified.
 * The argument passed to propagate() is ignored; the source fixed at construction is always read.
 */
package talvatra;

class RevisionSyncListener
    implements Listener
{
    private final RevisionEditor source;
    private final RevisionEditor target;
    private final boolean defaultToHead;

    public RevisionSyncListener( final RevisionEditor peggedRevision,
                                 final RevisionEditor revisionField,
                                 final boolean defaultToHead )
    {
        source = peggedRevision;
        target = revisionField;
        this.defaultToHead = defaultToHead;
    }

    public void propagate( final RevisionEditor revisionEditor )
    {
        try
        {
            // If reading the source number fails, the exception skips all copying, including the
            // peg revision.
            target.setRevisionNumber( source.getRevisionNumber() );
            RevisionValue peggedRevision = source.getPegRevision();
            // With defaultToHead, a null source peg does not overwrite a target that already holds
            // HEAD.
            if (  ( peggedRevision == null && ( target.getPegRevision() == RevisionValue.HEAD ) ) && defaultToHead )
            {
                peggedRevision = RevisionValue.HEAD;
            }
            target.setPegRevision( peggedRevision );
        }
        catch ( ValidationException e )
        {
            //ignore
        }
    }

    public void onEvent( final Object source )
    {
        // The cast fails unless the event source is a RevisionEditor, though its value is not
        // used.
        propagate( (RevisionEditor)source );
    }
}
