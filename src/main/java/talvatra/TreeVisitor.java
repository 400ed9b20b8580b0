package talvatra;

/**
 * Visits the directories of a local tree: each directory with its files and all its children;
 * returning false leaves out the directories below it.
 */
public interface TreeVisitor<T> extends NodeVisitor<T> {
}
