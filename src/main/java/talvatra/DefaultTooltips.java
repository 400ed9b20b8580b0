package talvatra;

import java.io.File;

/**
 * Tool tips of the nodes of a file tree: the absolute path of the node's file or directory.
 */
final class DefaultTooltips {
    /**
     * Null for a node without a file.
     */
    public String getToolTip(Object node) {
        Object value = node instanceof TreePathNode ? ((TreePathNode) node).getValue() : node;
        File file = value instanceof PatchFileTree ? ((PatchFileTree) value).getPath().getFile()
                : value instanceof PatchFileEntry ? ((PatchFileEntry) value).getFile()
                : value instanceof ModelNode ? ((ModelNode) value).getFile() : null;
        return file != null ? file.getAbsolutePath() : null;
    }
}
