package talvatra;

/**
 * The paths that a log session shows the history of.
 */
public interface PathSelection {
}
