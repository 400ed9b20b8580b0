/*
 * Frame whose default size is its preferred size limited by three quarters of the usable screen
 * area; create() returns a factory that builds such frames.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * Frame that chooses its size based on the current screen size.
 */
public final class ScreenSizedFrame
    extends FrameBase
{

    public static Credentials create( final FrameContext parent )
    {
        // No frame is built here; each presenter from the factory creates its own.
        return new ScreenSizedFrameFactory(parent);
    }

    ScreenSizedFrame( final FrameContext parent )
    {
        super( parent );
    }

    @Override
    protected Dimension getDefaultSize()
    {
        final Dimension defaultSize = computePreferredSize();
        final GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        final Rectangle bounds = graphicsEnvironment.getMaximumWindowBounds();
        // Same limit as ScreenSizedDialog: for bounds of 1600 by 900 it is 1200 by 675.
        return ComponentSizing.constrain( defaultSize, new Dimension(3 * bounds.width / 4, 3 * bounds.height / 4) );
    }
}
