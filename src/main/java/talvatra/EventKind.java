package talvatra;

/**
 * What a status cache event is about: a directory entry, a file, or an item the cache does not
 * know the kind of.
 */
public enum EventKind {
    ENTRY,
    FILE,
    OTHER
}
