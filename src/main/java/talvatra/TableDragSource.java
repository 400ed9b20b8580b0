/*
 * Lets the user drag selected rows out of a BaseTable by one column. A gesture recognizer on the
 * table calls startDrag. That method checks the press is on the drag column's rendered content,
 * collects the selected items, and has the DragDataProvider fill a data map. It then starts the
 * drag, with a half-transparent image of the rows where the platform supports one. A one-element
 * flag shared by AdjustingListener and DragGestureHandler lets the gesture settle an in-progress
 * selection first.
 */
package talvatra;

import java.awt.Color;
import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jetbrains.annotations.NotNull;

public final class TableDragSource {

  private final BaseTable table;
  private final DragDataProvider provider;

  /**
   * Constructs a new table drag source
   * @param table the table to enable drag sourcing on
   * @param dataProvider a provider of data for the drag and drop operation
   * @param column the table column to be used for initiating drags
   */
  public static void install(BaseTable table, int column, DragDataProvider dataProvider) {
    // The instance is not kept here; the two listeners created by the constructor hold references
    // to it.
    new TableDragSource(table, dataProvider, column);
  }

  public TableDragSource(@NotNull BaseTable table, @NotNull DragDataProvider dataProvider, int column) {
    if (table == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (dataProvider == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    this.table = table;
    this.provider = dataProvider;

    TableSupport.install(table);
    TableSupport.install((JComponent)table);
    // An array rather than a field lets both listeners read and write one shared flag.
    final boolean[] adjusting = new boolean[1];
    final ListSelectionModel selectionModel = table.getSelectionModel();
    selectionModel.addListSelectionListener(new AdjustingListener(this, adjusting));
    DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(table, column, new DragGestureHandler(this, adjusting, selectionModel));
  }

  void startDrag(DragGestureEvent event) {
    final int[] rows = table.getSelectedRows();
    // Each check below returns quietly, so a drag starts only if every one of them passes.
    if (rows.length == 0) {
      return;
    }

    final int column = TableUtils.findColumn((JTable)table, provider.getCount());
    if (column < 0) {
      return;
    }

    final Point origin = event.getDragOrigin();
    // The press must fall on the drag column's content, not just anywhere in the row.
    if (!isOnDragColumn(origin, column)) {
      return;
    }

    final List list = collectRows(rows);
    if (list == null) {
      return;
    }

    final Map data = new HashMap();
    if (!provider.populateData(list, data)) {
      return;
    }

    final TransferData transferData = new TransferData(list, data);
    if (DragSource.isDragImageSupported()) {
      final Point offset = new Point();
      final Image image = createDragImage(origin, rows, column, offset);
      DragUtils.startDrag(event, image, offset, transferData, null);
    } else {
      DragUtils.startDrag(event, transferData, null);
    }
  }

  /**
   * All or nothing: a null item at any selected row returns null, which cancels the drag.
   */
  private List collectRows(int[] rows) {
    final List list = new ArrayList(rows.length);
    final ItemModel2 model = (ItemModel2)table.getModel();
    for (int row : rows) {
      final Object item = model.getItem(row);
      if (item == null) {
        return null;
      }
      list.add(item);
    }
    return list;
  }

  /**
   * Counts a press only when it lands on the rendered content. A renderer at least as wide as the
   * cell counts anywhere; a narrower right-aligned label counts in its rightmost pixels, and
   * anything else in its leftmost. Example: cell x=100, width 80, content 30 wide, right-aligned:
   * x from 150 on.
   */
  private boolean isOnDragColumn(Point origin, int column) {
    final int handler = table.columnAtPoint(origin);
    // columnAtPoint returns -1 outside every column; a recognized drag origin is asserted to lie
    // in one.
    Assert.isTrue(handler >= 0);
    if (handler != column) {
      return false;
    }
    final int row = table.rowAtPoint(origin);
    if (row < 0) {
      return false;
    }
    // The cell rectangle excludes intercell spacing, since false is passed.
    final Rectangle rect = table.getCellRect(row, handler, false);
    final Component renderer = getRendererComponent(row, handler);
    final int width = renderer.getPreferredSize().width;
    if (width >= rect.width) {
      return true;
    } else if (renderer instanceof JLabel) {
      final JLabel label = (JLabel)renderer;
      final int align = label.getHorizontalAlignment();
      Diagnostics.log("handle also LEADING/TRAILING");
      return align == SwingConstants.RIGHT ? origin.x >= rect.x + rect.width - width : origin.x < rect.x + width;
    }
    return origin.x < rect.x + width;
  }

  /**
   * Paints the selected rows' renderers into a half-transparent image. Only as many rows are drawn
   * as fit in the table's parent. The offset is written so that the row under the pointer lines up
   * with its cell.
   */
  private Image createDragImage(Point origin, int[] rows, int column, Point offset) {
    final int rowHeight = table.getRowHeight();
    Assert.isTrue(rowHeight > 0);
    final Container clip = table.getParent();
    // Example: parent 100 high, row height 20 and 8 selected rows draw 5 slots. The fifth shows
    // "..." because rows were cut.
    final int rowCount = Math.min(rows.length, clip.getHeight() / rowHeight);
    final Dimension size = new Dimension(0, rowCount * rowHeight);
    for (int i = 0; i < rowCount; i++) {
      final Component component = getRendererComponent(rows[i], column);
      // The image width is the widest preferred renderer width among the drawn rows.
      size.width = Math.max(size.width, component.getPreferredSize().width);
    }
    final int handler = table.rowAtPoint(origin);
    int top = 0;
    final BufferedImage image = new BufferedImage(size.width, size.height,BufferedImage.TYPE_4BYTE_ABGR_PRE);
    final Graphics2D g2d = (Graphics2D)image.getGraphics();
    try {
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
      for (int i = 0; i < rowCount; i++) {
        final int n = rows[i];
        final Component component;
        if (i >= rowCount - 1 && rowCount != rows.length) {
          component = new JLabel("...");
        } else {
          component = getRendererComponent(n, column);
        }
        // The background is cleared to transparent so that only the content shows under the
        // half-alpha composite.
        component.setBackground(new Color(0, 0, 0, 0));
        // Renderer components have no layout here, so bounds are set before painting each slot.
        component.setBounds(new Rectangle(0, 0, size.width, rowHeight));
        component.paint(g2d);
        // top ends as the y of the last slot whose row is at or before the pressed row. Selected
        // rows 2, 5 and 9 with the press on row 5 give top 20 at row height 20.
        if (n <= handler) {
          top = i * rowHeight;
        }
        // Moves down one slot so the next row paints below this one.
        g2d.translate(0, rowHeight);
      }
    } finally {
      g2d.dispose();
    }
    final int handler2 = table.columnAtPoint(origin);
    Assert.isTrue(handler2 == column);
    final Rectangle rect = table.getCellRect(handler, handler2, false);
    offset.x = rect.x - origin.x;
    // The offset runs from the pointer to the pressed cell's top-left, shifted up by top. With the
    // cell at (100,40), origin (120,50) and top 20, the offset is (-20,-30).
    offset.y = rect.y - origin.y - top;
    return image;
  }

  private Component getRendererComponent(int row, int column) {
    final TableCellRenderer renderer = table.getCellRenderer(row, column);
    final TableModel model = table.getModel();
    // Renders each cell as unselected and unfocused, so the drag image shows plain content.
    return renderer.getTableCellRendererComponent(table, model.getValueAt(row, column), false, false, row, column);
  }

}
