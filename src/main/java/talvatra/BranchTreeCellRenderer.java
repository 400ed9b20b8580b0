package talvatra;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a branch by its name; a removed branch is shown disabled with the revision it was
 * removed in.
 */
final class BranchTreeCellRenderer extends DefaultTreeCellRenderer {
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof BranchTreeNode) {
            BranchItem branch = ((BranchTreeNode) value).getBranch();
            Long removed = branch.getRevisionNumber();
            setText(removed != null ? branch.getName() + " (removed in r" + removed + ")" : branch.getName());
            setEnabled(removed == null);
            setToolTipText(branch.getRevisionRef().getUrl().displayName());
        }
        return this;
    }
}
