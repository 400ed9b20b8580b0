package talvatra;

/**
 * Creates the node handles the conflict solver shows its files under.
 */
public interface NodeFactory {
    /**
     * A handle of the working-copy entry; a null entry gives a handle that stands for no entry.
     */
    NodeHandle create(EntryPath entry);
}
