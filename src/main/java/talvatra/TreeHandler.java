package talvatra;

import javax.swing.JTree;

/**
 * Lets the items of a repository browser's tree be dragged, as the settings allow.
 */
final class TreeHandler {
    private TreeHandler() {
    }

    public static void install(JTree tree, TransferSettings settings) {
        tree.setDragEnabled(settings == null || settings.isDragEnabled());
    }
}
