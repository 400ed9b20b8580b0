/*
 * Holds the screen-positioned strip for one table row, used as a drop target, together with its
 * row index. Equality and hashing add the row to the base rectangle's fields.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

final class RowRectangle extends RectangleBase implements DropTargetItem {

  /**
   * Places the strip at the row's top edge, with x at the visible area's left and y at row times
   * row height, both converted to screen coordinates. The width is the visible width clipped to
   * the table: with rect.x 10, visible width 300 and table width 250, the width is min(260, 310) -
   * 10 = 250.
   */
  public static RowRectangle forRow(int row, BaseTable table) {
    if (table == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    Assert.isTrue(MathUtils.isInRange(0L, row, table.getRowCount()));
    final Dimension size = table.getSize();
    final Rectangle rect = table.getVisibleRect();
    final Point location = new Point(rect.x, row * table.getRowHeight());
    SwingUtilities.convertPointToScreen(location, table);
    return new RowRectangle(location.x, location.y, Math.min(rect.x + size.width, rect.x + rect.width) - rect.x, row);
  }

  private final int row;

  private RowRectangle(int x, int y, int width, int row) {
    super(x, y, width);
    this.row = row;
  }

  @Override
  public int hashCode() {
    return 31 * super.hashCode() + row;
  }

  @Override
  public boolean equals(Object object) {
    // Comparing exact classes instead of using instanceof keeps equals symmetric between different
    // subclasses.
    if ((object == null) || (object.getClass() != getClass())) {
      return false;
    } else {
      final RowRectangle other = (RowRectangle)object;
      return row == other.row && super.equals(object);
    }
  }

  public int getRow() {
    return row;
  }

}
