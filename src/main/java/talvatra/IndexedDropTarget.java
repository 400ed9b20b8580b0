/*
 * Serves as a drop target for a BaseTable that is not a GridTable. It turns the pointer's height
 * into a row index between rows and asks the handler whether it accepts the data there. If so, it
 * returns a RowRectangle for that row. A drop then hands the data and the rectangle's row to the
 * handler.
 */
package talvatra;

import java.awt.Point;
import java.util.List;

public final class IndexedDropTarget extends DropTargetBase {

  public static void install(BaseTable table, IndexedDropHandler handler) {
    // The new instance is not kept by this method.
    new IndexedDropTarget(table, handler);
  }

  private final IndexedDropHandler handler;

  public IndexedDropTarget(BaseTable table, IndexedDropHandler handler) {
    super(table);
    if (handler == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    Assert.isTrue(!(table instanceof GridTable));
    this.handler = handler;
  }

  @Override
  protected RowRectangle resolveTarget(List data, Point location, BaseTable table) {
    final int row = computeRowIndex(location, table);
    // Null is returned when the handler refuses the data at this row.
    return handler.accepts(data, row) ? RowRectangle.forRow(row, table) : null;
  }

  protected void dropItems(RowRectangle target, List data) {
    final int row = target.getRow();
    handler.drop(data, row);
  }

  private int computeRowIndex(Point location, BaseTable table) {
    final int rowHeight = table.getRowHeight();
    // Dividing y by the row height gives the row under the pointer. A negative result becomes 0.
    final int row = Math.max(0, location.y / rowHeight);
    final int maxIndex = handler.getMaxIndex();
    Assert.isTrue(MathUtils.isInRange(0L, maxIndex, table.getRowCount()));
    // Rounds to the nearer row boundary and caps at getMaxIndex. With row height 20, y=25 gives
    // row 1 and 25 is not past 30, so the result is 1; y=35 gives 2.
    return Math.min(location.y > row * rowHeight + rowHeight / 2 ? row + 1 : row, maxIndex);
  }

  @Override
  protected void dropOn(DropTargetItem target, List data) {
    dropItems((RowRectangle)target, data);
  }

}
