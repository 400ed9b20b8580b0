/*
 * Backs the API's sorted table with an internal ListModel2 and GridTable. Each API column is
 * wrapped in a TableColumnAdapter, the model holds the rows, and the view handles selection and
 * double clicks. Rows and selections pass through as raw lists.
 */
package talvatra;

import com.miratra.openapi.gui.table.ITableColumn;
import com.miratra.openapi.gui.table.SortedTable;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

/**
 * <p>
 * Implements {@link SortedTable} for lists.
 * </p>
 *
 * @see SvnGuiComponentFactory#createTable(java.util.List, java.awt.Container)
 */
public final class ListSortedTable implements SortedTable {
    private final ListModel2 model;
    private final GridTable view;
    private final Container parentComponent;

    public ListSortedTable(List/*ITableColumn*/ columns, Container parentComponent) {
        this.parentComponent = parentComponent;

        final List/*<CellRendererBase>*/ converted = new ArrayList/*<CellRendererBase>*/();
        // Adapters are added in the order of the caller's column list.
        for (Iterator i = columns.iterator(); i.hasNext(); ) {
            //noinspection unchecked
            converted.add(new TableColumnAdapter((ITableColumn) i.next()));
        }
        model = ListModel2.create(converted, true);
        // The view is built over this same model, so rows set on the model are the rows the view
        // shows and selects from.
        view = GridTable.create(model);
    }

    public void setSingleSelectionMode(boolean singleSelectionMode) {
        // False gives multiple interval selection, not a single contiguous range.
        view.setSelectionMode(singleSelectionMode ? ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public List/*<T>*/ getRows() {
        //noinspection unchecked
        return (List) model.getRows();
    }

    public void setRows(List/*<T>*/ rows) {
        //noinspection unchecked
        model.setRows((List) rows);
    }

    public List/*<T>*/ getSelection() {
        //noinspection unchecked
        return (List) TableUtils.getSelectedItems(view);
    }

    public void setSelection(List/*<T>*/ selection) {
        // The given list is passed as it is, so its items should be row objects held by the model.
        TableUtils.setSelectedItems(view, selection);
    }

    public JComponent createComponent(Dimension preferredSize) {
        // Each call wraps the same view, together with the parent container, in a new scroll pane
        // wrapper.
        final ScrollPaneWrapper wrapper = ScrollPaneWrapper.wrap(view, parentComponent);
        // A null size leaves the wrapper's preferred size untouched.
        if (preferredSize != null) {
            wrapper.setPreferredWidth(preferredSize.width);
            wrapper.setPreferredHeight(preferredSize.height);
        }

        return wrapper;
    }

    public void addDoubleClickListener(ActionListener l) {
        TableDoubleClickBinder.bind(view, l);
    }
}
