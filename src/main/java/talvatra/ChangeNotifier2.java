/*
 * Forwards a change from a revision chooser to a Listener, handing it the wrapping adapter and not
 * the raw change source.
 */
package talvatra;

class ChangeNotifier2 implements ChangeListener3
{
    final Listener listener;
    final RevisionChooserAdapter source;

    ChangeNotifier2( final RevisionChooserAdapter adapter, final Listener listener )
    {
        source = adapter;
        this.listener = listener;
    }

    public void valueChanged( final ChangeSource changeSource )
    {
        if(changeSource == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // The listener gets the adapter, so it can read revisions through the RevisionEditor
        // interface.
        listener.onEvent( source );
    }
}
