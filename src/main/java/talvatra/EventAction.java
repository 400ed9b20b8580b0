package talvatra;

/**
 * What a merge does to an entry.
 */
public enum EventAction {
    ADD, DELETE, MODIFY
}
