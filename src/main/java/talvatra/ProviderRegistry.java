package talvatra;

/**
 * The presentation a repository browser uses for its nodes.
 */
final class ProviderRegistry {
    private final TreeSource treeSource;

    ProviderRegistry(TreeSource treeSource) {
        this.treeSource = treeSource;
    }

    public TreeSource getTreeSource() {
        return treeSource;
    }
}
