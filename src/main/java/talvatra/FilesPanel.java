/*
 * Builds the files section of the merge dialog: a filter bar holding a search field and a toolbar,
 * and a sortable table whose columns depend on whether the dialog has merge entries. Both builders
 * store what they create on the owning dialog (the filter field, the toolbar and the table model)
 * rather than only returning it. The dialog reads those fields once the section is added.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import org.jetbrains.annotations.NotNull;

class FilesPanel extends PanelSection
{
    final MergeDialog owner;

    FilesPanel(MergeDialog owner)
    {
        this.owner = owner;
    }

    @NotNull
    @Override
    protected JComponent createFilterPanel(@NotNull Container parent)
    {
        JComponent panel = Components.createPanel(parent);
        this.owner.fileFilterField = new SearchField("File Filter", panel);
        this.owner.fileFilterToolBar = Components.createToolBar("file", panel);
        // The filter field takes the fill column and the toolbar takes the column after the gap,
        // both in a single row.
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addFillColumn();
        layout.addGapColumn();
        layout.addColumn();
        layout.addRow();
        layout.add(this.owner.fileFilterField.getPanel(), 0, 0, 1, 1, false, true, false, true);
        layout.add(this.owner.fileFilterToolBar, 0, 2, 1, 1, false, true, false, true);
        return panel;
    }

    @NotNull
    @Override
    protected JComponent createPanel(@NotNull Container parent)
    {
        List columns = new ArrayList();
        columns.add(new ActionColumn());
        columns.add(new PreviewPathColumn());
        columns.add(new StatusColumn());
        columns.add(new RevisionColumn());
        // The copy and description columns appear only when the dialog built a preview panel,
        // which it does only for a non-empty entry list. Without entries the table has five
        // columns; with entries it has seven.
        if (this.owner.unresolvedPanel != null)
        {
            columns.add(new CopyColumn(this.owner.mergeRequest.getTarget().getPath()));
        }

        columns.add(this.owner.titleBuilder.getDefaultColumn());
        if (this.owner.unresolvedPanel != null)
        {
            columns.add(new DescriptionColumn(this.owner.mergeRequest.getPreviewTarget()));
        }

        // The model is stored on the owner so that the tree controller and the files binding use
        // this same model.
        this.owner.filesTable = ListModel2.create(columns, true);
        GridTable table = GridTable.create(this.owner.filesTable);
        // The initial sort is on the first (action) column, with false passed as the second
        // argument.
        table.setSortColumn(0, false);
        JScrollPane result = ScrollPaneWrapper.create(table, new Dimension(300, 150), parent);
        // In simple scroll mode Swing repaints the whole viewport on every scroll instead of
        // copying pixels.
        result.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        return result;
    }
}
