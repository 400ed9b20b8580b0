/*
 * Dialog whose default size is its preferred size limited by three quarters of the usable screen
 * area; create() returns a factory that builds such dialogs.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * Dialog box that chooses its size based on the current screen size.
 */
public final class ScreenSizedDialog
    extends ScreenSizedWindow
{

    public static Credentials create( final ParentWindow parent )
    {
        // No dialog is built here; each presenter from the factory creates its own.
        return new ScreenSizedDialogFactory(parent);
    }

    ScreenSizedDialog( final ParentWindow parent )
    {
        super( parent );
    }

    @Override
    protected Dimension getDefaultSize()
    {
        final Dimension defaultSize = computePreferredSize();
        final GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        final Rectangle bounds = graphicsEnvironment.getMaximumWindowBounds();
        // Limit is three quarters of the maximum window bounds; for 1920 by 1040 that is 1440 by
        // 780.
        return ComponentSizing.constrain( defaultSize, new Dimension(3 * bounds.width / 4, 3 * bounds.height / 4) );
    }
}
