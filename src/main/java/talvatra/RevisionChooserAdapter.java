/*
 * Exposes a RevisionChooser through the RevisionEditor interface by passing each call straight to
 * the matching chooser method.
 */
package talvatra;

/**
 * Adapts a revision chooser to the revision editor interface.
 */
public class RevisionChooserAdapter
    implements RevisionEditor
{

    private final RevisionChooser chooser;

    public RevisionChooserAdapter( final RevisionChooser chooser )
    {
        this.chooser = chooser;
    }

    public Long getRevisionNumber()
        throws ValidationException
    {
        // Throws for invalid input and returns null when head is selected.
        return chooser.parseRevision( "" );
    }

    public RevisionValue getPegRevision()
    {
        return chooser.getPegRevisionValue();
    }

    public void setRevisionNumber(final Long revision)
    {
        chooser.setRevision( revision );
    }

    public void setPegRevision( final RevisionValue revision )
    {
        chooser.setPegRevision( revision );
    }

    public void addListener( final Listener listener )
    {
        if ( listener == null )
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // Wrapping in ChangeNotifier2 makes the listener receive this adapter as the event source.
        chooser.addChangeListener( new ChangeNotifier2(this,listener) );
    }
}
