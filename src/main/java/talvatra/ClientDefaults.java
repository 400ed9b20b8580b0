package talvatra;

/**
 * Defaults of the repository browser: the empty root it shows before a repository is opened.
 */
final class ClientDefaults {
    public static final RepositoryNode DEFAULT_ROOT = new RepositoryNode(null, ModelPath.ROOT, null, null);

    private ClientDefaults() {
    }
}
