package talvatra;

/**
 * Creates the repository browser's action that manages the stored credentials.
 */
public interface RepositoryActionFactory extends RepositoryFactory {
    Task createAction(ParentWindow parent);
}
