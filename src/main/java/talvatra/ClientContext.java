package talvatra;

/**
 * The merge info and tag/branch layout context of repositories.
 */
public interface ClientContext {
}
