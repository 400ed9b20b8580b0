package talvatra;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The kind of a table column: it sets the horizontal alignment of each cell renderer that
 * registers with it (text left, numbers and right-aligned values right).
 */
public final class ColumnType {
    public static final ColumnType LEFT = new ColumnType(SwingConstants.LEFT);
    public static final ColumnType RIGHT = new ColumnType(SwingConstants.RIGHT);
    public static final ColumnType NUMBER = new ColumnType(SwingConstants.RIGHT);

    private final int alignment;

    private ColumnType(int alignment) {
        this.alignment = alignment;
    }

    public int getAlignment() {
        return alignment;
    }

    /** Aligns the renderer's text as this column type requires. */
    public void register(JLabel renderer) {
        renderer.setHorizontalAlignment(alignment);
    }
}
