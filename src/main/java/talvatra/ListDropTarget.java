/*
 * Serves as a drop target that treats a whole BaseTable as one target. The handler alone decides
 * from the data whether to accept, and on drop it receives only the data.
 */
package talvatra;

import java.awt.Point;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ListDropTarget extends DropTargetBase {

  private final DropHandler handler;
  
  public static void install(@NotNull BaseTable table, @NotNull DropHandler handler) {
    if (table == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (handler == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    new ListDropTarget(table, handler);
  }

  public ListDropTarget(final @NotNull BaseTable table, final @NotNull DropHandler handler) {
    super(table);
    if (table == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (handler == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    this.handler = handler;
  }

  @Override
  protected ItemDropTarget resolveTarget(List data, Point location, BaseTable table) {
    // The pointer location plays no part; null is returned when the handler declines the data.
    return handler.accepts(data) ? ItemDropTarget.forTable(table) : null;
  }

  protected void dropItems(ItemDropTarget target, List data) {
    handler.drop(data);
  }

  @Override
  protected void dropOn(DropTargetItem target, List data) {
    // dropOn casts to the type that resolveTarget returns here.
    dropItems((ItemDropTarget)target, data);
  }

}
