package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * A node of the project window's directory tree: the project, one of its working-copy
 * directories (FileNode) or a change set. It gives the nodes below it and the entries the file
 * table shows while it is selected; a node without either keeps the empty defaults.
 */
public class TreeNode {
    /**
     * The nodes shown below this one, in order.
     */
    public List getChildren() {
        return Collections.EMPTY_LIST;
    }

    /**
     * The entries (ModelNodes) the file table shows while this node is selected.
     */
    public List getFiles() {
        return Collections.EMPTY_LIST;
    }
}
