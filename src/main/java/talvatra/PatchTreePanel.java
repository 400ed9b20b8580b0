/*
 * Builds the directories half of the preview: a tree rooted at the owner's target path, stored
 * into the owner's treeModel for later use by the tree table. The tree sits inside a scroll pane
 * with a preferred size of 180 by 150.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class PatchTreePanel extends TitledPanel {
    final PatchPreviewDialog owner;

    PatchTreePanel(
            PatchPreviewDialog patchPreviewDialog_) {
        super();
        owner = patchPreviewDialog_;
    }

    @NotNull
    @Override
    protected JComponent createContent(@NotNull Container container) {
        owner.treeModel = TreeTable
                .createTreeView(
                        new DirectoryTreeRoot(owner.targetPath));
        TreeScrollPane scrollPane =
                new TreeScrollPane(
                        owner.treeModel.getTree(),
                        container);
        ComponentSizing.setPreferredSize(scrollPane,
                new Dimension(180, 150));
        return scrollPane;
    }
}
