package talvatra;

import java.awt.Point;
import java.awt.event.MouseListener;

/**
 * A view whose items can be clicked: it takes mouse listeners and tells which item a point hits.
 */
public interface ClickableView {
    void addMouseListener(MouseListener listener);

    /**
     * Whether the point, in the view's coordinates, lies on an item.
     */
    boolean isItemAt(Point point);
}
