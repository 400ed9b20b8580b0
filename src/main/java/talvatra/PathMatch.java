package talvatra;

/**
 * A compiled path filter.
 */
public interface PathMatch {
    boolean matches(String path);
}
