package talvatra;

/**
 * Anything that shows one revision of the log.
 */
public interface RevisionInfoProvider {
    RawLogEntry getRevisionInfo();
}
