package talvatra;

/**
 * The repository item selected in a browser tree.
 */
interface SelectedRepository {
    RepositoryUrl getUrl();
}
