/*
 * Builds the directories section of the merge dialog: a tree view rooted at the working-copy
 * root's absolute path, placed in a scroll pane with a preferred size.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class DirectoriesPanel extends PanelSection
{
    final MergeDialog owner;

    DirectoriesPanel(MergeDialog owner)
    {
        this.owner = owner;
    }

    @NotNull
    @Override
    protected JComponent createPanel(@NotNull Container parent)
    {
        // This stores the tree on owner.directoriesTable. MergeDialog reads that field right after
        // adding this section and again when it builds its tree controller, so the assignment must
        // happen here.
        this.owner.directoriesTable = TreeTable.createTreeView(new DirectorySource(this.owner.mergeRequest.getWorkingCopyRoot().getFile().getAbsolutePath()));
        TreeViewPane treePane = new TreeViewPane(this.owner.directoriesTable.getTree(), parent);
        ComponentSizing.setPreferredSize(treePane, new Dimension(180, 150));
        return treePane;
    }
}
