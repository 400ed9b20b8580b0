/*
 * Creates a new ScreenSizedDialog for the stored parent on each createPresenter() call and wraps
 * it in a presenter.
 */
package talvatra;

/**
 * Basic dialog factory. 
 */
final class ScreenSizedDialogFactory
    implements Credentials
{
    final ParentWindow parent;

    ScreenSizedDialogFactory( final ParentWindow parent )
    {
        this.parent = parent;
    }

    public DialogPresenter createPresenter()
    {
        // A new dialog per call, so presenters never share a window.
        final ScreenSizedDialog dialog = new ScreenSizedDialog( parent );
        return new ScreenSizedDialogPresenter( this, dialog );
    }
}
