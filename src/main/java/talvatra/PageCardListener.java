/*
 * Keeps the page tree in step with the cards: a shown card's node is looked up in pageMap and
 * selected in the tree.
 */
package talvatra;

import java.awt.Component;

import org.jetbrains.annotations.NotNull;

class PageCardListener implements CardListener
{
    @NotNull final TreePageDialog owner;

    PageCardListener(TreePageDialog owner)
    {
        super();
        this.owner = owner;
    }

    public void cardShown(Component comp)
    {
        PageNode node = (PageNode)((TreePageDialog)owner).pageMap.get(comp);
        owner.treeModel.getTree().setSelectionPath(node.getPath());
    }
}
