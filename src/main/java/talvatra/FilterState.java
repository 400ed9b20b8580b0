package talvatra;

/**
 * How a transaction (a revision in the transactions view) relates to the watched locations: not
 * at all, fully, partly, or not yet known.
 */
public enum FilterState {
    NORMAL,
    UNRELATED,
    PARTIAL,
    COMPLETE
}
