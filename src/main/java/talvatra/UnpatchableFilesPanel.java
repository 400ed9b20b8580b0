/*
 * Lists the files the patch cannot be applied to, taken from the owner's patchFiles, in a
 * two-column table of name and issue inside a scroll pane.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class UnpatchableFilesPanel extends TitledPanel {
    final PatchPreviewDialog owner;

    UnpatchableFilesPanel(
            PatchPreviewDialog patchPreviewDialog_) {
        super();
        owner = patchPreviewDialog_;
    }

    @NotNull
    @Override
    protected JComponent createContent(@NotNull Container container) {
        List converters = new ArrayList();
        converters
                .add(new NameConverter());
        converters
                .add(new PatchIssueRenderer());
        // Same ListModel2 type as the file table, here filled once with the unpatchable files.
        final ListModel2 ml = ListModel2
                .create(converters, true);
        ml.setItems(owner.patchFiles);
        GridTable baseTable =
                GridTable.create(ml);
        // Sorts on column 0, the name column.
        baseTable.setSortColumn(0, false);
        ScrollPaneWrapper scrollWrapper =
                new ScrollPaneWrapper(
                        baseTable, container);
        return scrollWrapper;
    }
}
