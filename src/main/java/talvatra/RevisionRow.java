package talvatra;

/**
 * A table row that shows one revision of the log.
 */
public interface RevisionRow extends RevisionInfoProvider {
}
