/*
 * The target is built from the table's visible rectangle in screen coordinates, and equality rests
 * on those bounds alone.
 */
package talvatra;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

/**
 * A drop onto a whole table rather than between rows; its marker frames the visible table.
 */
final class ItemDropTarget implements DropTargetItem {
    private final Rectangle bounds;

    private ItemDropTarget(Rectangle bounds) {
        this.bounds = bounds;
    }

    public static ItemDropTarget forTable(@NotNull BaseTable table) {
        Rectangle visible = table.getVisibleRect();
        Point location = visible.getLocation();
        // This turns table coordinates into screen coordinates: a visible area at (0,120) in a
        // table placed at screen (300,200) becomes (300,320).
        SwingUtilities.convertPointToScreen(location, table);
        return new ItemDropTarget(new Rectangle(location.x, location.y, visible.width, visible.height));
    }

    public Rectangle getBounds() {
        // The caller gets a copy, so it cannot change the stored bounds.
        return new Rectangle(bounds);
    }

    @Override
    public int hashCode() {
        return bounds.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof ItemDropTarget && ((ItemDropTarget) object).bounds.equals(bounds);
    }
}
