package talvatra;

/**
 * The summary state the status cache keeps for a directory: nothing below it changed, or
 * something below it is modified or conflicted.
 */
public enum DirectoryState {
    NONE,
    MODIFIED,
    CONFLICTED
}
