package talvatra;

/**
 * Client-side options of repository access.
 */
public interface ClientConfig {
}
