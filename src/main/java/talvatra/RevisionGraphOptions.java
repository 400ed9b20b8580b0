package talvatra;

/**
 * The revision range a log or revision graph starts with.
 */
public interface RevisionGraphOptions {
}
