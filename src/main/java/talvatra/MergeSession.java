package talvatra;

/**
 * A prepared merge into the working copy, run like any other working-copy operation.
 */
public interface MergeSession extends CompareSpec {
}
