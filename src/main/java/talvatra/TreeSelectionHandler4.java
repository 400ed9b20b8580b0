/*
 * Turns tree selection changes into page switches on the owning dialog.
 */
package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.jetbrains.annotations.NotNull;

class TreeSelectionHandler4 implements TreeSelectionListener
{
    @NotNull
    final TreeComponent tree;
    @NotNull
    final TreePageDialog owner;

    TreeSelectionHandler4(TreePageDialog owner, TreeComponent tree)
    {
        super();
        this.owner = owner;
        this.tree = tree;
    }

    public void valueChanged(TreeSelectionEvent e)
    {
        // The last selected node is null when the selection is cleared; selectNode ignores that
        // case.
        PageNode node = (PageNode)tree.getLastSelectedPathComponent();

        owner.selectNode(node);
    }
}
