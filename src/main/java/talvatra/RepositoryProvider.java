package talvatra;

/**
 * Creates the session sources for a project's settings, with a parent window for prompts.
 */
public interface RepositoryProvider {
    Repository2 createRepository(ApplicationSettings settings, ParentWindow parentWindow);
}
