/*
 * Modal picker listing candidate revision links in a table of old name, percentage and old parent.
 * The table is built in createComponent, and the OK action is enabled only while a row is
 * selected. captureResult copies the selected link, so getSelectedRevision returns it after the
 * dialog closes and null before that.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

final class RevisionPickerDialog extends Dialog {
    private final List candidates;
    private GridTable table;
    private MoveLink selection;

    public RevisionPickerDialog(List candidates, ParentWindow context) {
        super(2160, context);
        if (context == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        this.candidates = candidates;
        setTitle(UiText.getRevisionPickerTitle());
    }

    @Override
    protected JComponent createComponent(Container parent) {
        if (parent == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");

        ListModel2 model = createTableModel();
        model.setRows(this.candidates);
        this.table = GridTable.create(model);
        this.table.setSortable(1, false);
        // A double click confirms through the same OK action as the button.
        TableDoubleClickBinder.bind(this.table, getOkAction());
        this.table.getSelectionModel().addListSelectionListener(new OkButtonUpdater(this));
        // Called once here so that OK starts disabled, since a freshly built table has no selected
        // row.
        updateOkButton();

        ScrollPaneWrapper wrapper = new ScrollPaneWrapper(this.table, parent);
        ComponentSizing.setPreferredSize(wrapper, new Dimension(500, 200));

        if (wrapper == null) throw new IllegalStateException("@NotNull method must not return null");
        return wrapper;
    }

    @Override
    protected void captureResult() {
        this.selection = (MoveLink) TableUtils.getSelectedRow(this.table);
    }

    public MoveLink getSelectedRevision() {
        return this.selection;
    }

    private static ListModel2 createTableModel() {
        List columns = new ArrayList();
        columns.add(new GroupColumn());
        columns.add(new RevisionRangeColumn());
        columns.add(new PathColumn2());
        return ListModel2.create(columns, true);
    }

    final void updateOkButton() {
        // Needs the table built by createComponent; the selection listener calls this method on
        // each selection change.
        getOkAction().setEnabled(TableUtils.getSelectedRow(this.table) != null);
    }
}
