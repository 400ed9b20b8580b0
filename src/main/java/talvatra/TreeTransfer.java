package talvatra;

import javax.swing.DropMode;
import javax.swing.JTree;

/**
 * Installs the drop handling of a repository browser's tree.
 */
final class TreeTransfer {
    private TreeTransfer() {
    }

    /**
     * actions are TransferHandler's COPY, MOVE or COPY_OR_MOVE.
     */
    public static void install(JTree tree, int actions, TreeTransferHandler importer) {
        tree.setTransferHandler(importer);
        tree.setDropMode(DropMode.ON);
    }
}
