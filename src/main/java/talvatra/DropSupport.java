package talvatra;

import java.awt.Rectangle;

/**
 * A place where dragged items would be dropped, with the screen area that shows it to the user
 * while dragging.
 */
public interface DropSupport {
    /**
     * The drop marker's area in screen coordinates.
     */
    Rectangle getBounds();
}
