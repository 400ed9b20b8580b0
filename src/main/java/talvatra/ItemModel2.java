package talvatra;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * A table model whose rows are items (one object per row).
 */
public interface ItemModel2 extends TableModel {
    /**
     * The item of the model row.
     */
    Object getItem(int row);

    /**
     * All items in model order.
     */
    List getItems();
}
