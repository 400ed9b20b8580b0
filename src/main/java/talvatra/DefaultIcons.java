package talvatra;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Icons of the nodes of a working-copy tree: folders for directories (the working copy and the
 * directory paths of a merge preview are directories), the file icon otherwise.
 */
final class DefaultIcons {
    public Icon iconOf(Object node, boolean expanded) {
        boolean directory = node instanceof ModelNode && ((ModelNode) node).getFile() != null
                            && ((ModelNode) node).getFile().isDirectory()
                            || node instanceof WorkingCopy || node instanceof ModelPath;
        if (directory) {
            return UIManager.getIcon(expanded ? "Tree.openIcon" : "Tree.closedIcon");
        }
        return UIManager.getIcon("Tree.leafIcon");
    }
}
