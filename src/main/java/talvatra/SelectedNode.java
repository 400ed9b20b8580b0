package talvatra;

/**
 * An item selected in the repository browser.
 */
public interface SelectedNode {
    /**
     * The path of the item below the repository root.
     */
    String getPath();

    /**
     * The URL of the item in its repository.
     */
    RepositoryUrl getUrl();
}
