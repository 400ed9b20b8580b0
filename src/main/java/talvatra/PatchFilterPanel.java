/*
 * Builds the files half of the preview dialog: a filter bar on top and a table of patch files
 * below. It writes the search field, tool bar and column model it creates into fields of the
 * owning PatchPreviewDialog. The dialog later uses them to build the tree table and to place the
 * filter button, and it also receives the table for double-click handling.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class PatchFilterPanel extends TitledPanel {
    final PatchPreviewDialog owner;

    PatchFilterPanel(
            PatchPreviewDialog patchPreviewDialog_) {
        super();
        owner = patchPreviewDialog_;
    }

    @NotNull
    @Override
    protected JComponent createFilterPanel(
            @NotNull Container container) {
        JComponent jComponent = ComponentFactory
                .createPanel(container);
        jComponent.setOpaque(false);
        owner.fileFilter = new SearchField(
                "File Filter", jComponent);
        owner.toolBar = ComponentFactory
                .createToolBar("file", jComponent);
        GridLayoutBuilder gridLayoutBuilder =
                new GridLayoutBuilder(
                        jComponent);
        // Three rows and one column: row 0 holds the search field, row 1 is an empty gap and row 2
        // holds the tool bar, which is why the second add uses 0, 2.
        gridLayoutBuilder.addRow();
        gridLayoutBuilder.addGapRow();
        gridLayoutBuilder.addRow();
        gridLayoutBuilder.addColumn();
        gridLayoutBuilder.add(owner.fileFilter
                        .getPanel(), 0, 0, 1,
                1, false, true, false,
                true
        );
        gridLayoutBuilder.add(owner.toolBar,
                0, 2, 1, 1, false, true,
                false, true);
        return jComponent;
    }

    @NotNull
    @Override
    protected JComponent createContent(
            @NotNull Container container) {
        PatchFileTableModel patchFileTableModel =
                new PatchFileTableModel(
                        owner.selectedItems);
        // Column order in the table is the check box with name, then state, path, problem, and
        // last the column from the owner's column provider.
        List converters = new ArrayList();
        converters
                .add(patchFileTableModel);
        converters
                .add(new FileStateColumn());
        converters.add(new FilePathColumn());
        converters
                .add(new FileProblemColumn());
        converters.add(owner.resources
                .createColumn());
        owner.columnModel = ListModel2
                .create(
                        converters, true
                );
        GridTable baseTable =
                GridTable.create(
                        owner.columnModel);
        patchFileTableModel
                .attachTo(baseTable);
        // Double-clicks on rows go to the owner's preview or apply action.
        owner.installListener(baseTable);
        ScrollPaneWrapper scrollPaneWrapper_ = ScrollPaneWrapper.create(
                baseTable,
                new Dimension(300,
                        150), container);
        return scrollPaneWrapper_;
    }


}
