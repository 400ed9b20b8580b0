package talvatra;

/**
 * How repository locations are shown to the user.
 */
public interface ColorScheme {
    String formatPath(RepositoryUrl url);
}
