package talvatra;

import java.awt.Rectangle;

/**
 * A drop marker drawn as a line of the given width at a screen position; equal markers have the
 * same position and width.
 */
abstract class RectangleBase {
    /**
     * Thickness of the marker line in pixels.
     */
    static final int LINE_HEIGHT = 2;

    private final int x;
    private final int y;
    private final int width;

    protected RectangleBase(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public Rectangle getBounds() {
        return new Rectangle(x, y - LINE_HEIGHT / 2, width, LINE_HEIGHT);
    }

    @Override
    public int hashCode() {
        return (31 * x + y) * 31 + width;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || object.getClass() != getClass()) {
            return false;
        }
        RectangleBase other = (RectangleBase) object;
        return x == other.x && y == other.y && width == other.width;
    }
}
