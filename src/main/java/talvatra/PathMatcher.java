package talvatra;

/**
 * Compiles filter texts into path filters.
 */
public interface PathMatcher {
    PathMatch match(String filterText);
}
