/*
 * Shows a frame made by ScreenSizedFrameFactory by initializing it with the caller's context and
 * returning the same frame.
 */
package talvatra;

/**
 * ScreenSizedFramePresenter.
 */
class ScreenSizedFramePresenter
    implements DialogPresenter
{
    final FrameBase frame;
    final ScreenSizedFrameFactory factory;

    ScreenSizedFramePresenter( final ScreenSizedFrameFactory m,
                               final FrameBase frame )
    {
        factory = m;
        this.frame = frame;
    }

    public FrameBase showDialog( final ActionContext context )
    {
        if(context == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // The frame is initialized on each call before it is returned.
        frame.initialize( context );
        // The field is final and set in the constructor, so this check only matters if null was
        // passed there.
        if(frame == null)
            throw new IllegalStateException("@NotNull method must not return null");
        else
            return frame;
    }
}
