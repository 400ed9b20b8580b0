/*
 * Creates a new ScreenSizedFrame for the stored context on each createPresenter() call and wraps
 * it in a presenter.
 */
package talvatra;

/**
 * Basic frame factory. 
 */
final class ScreenSizedFrameFactory
    implements Credentials
{
    final FrameContext parent;

    ScreenSizedFrameFactory( final FrameContext parent )
    {
        this.parent = parent;
    }

    public DialogPresenter createPresenter()
    {
        // A new frame per call, so presenters never share a window.
        final ScreenSizedFrame frame = new ScreenSizedFrame( parent );
        return new ScreenSizedFramePresenter( this, frame );
    }
}
