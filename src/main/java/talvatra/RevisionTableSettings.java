package talvatra;

/**
 * The stored state of the log window's table of changed paths: the column it is sorted by and
 * the direction.
 */
public final class RevisionTableSettings extends FileTableSettings {
}
