package talvatra;

/**
 * Reads the youngest revision of the repository a browser shows; the revision is known once
 * the job has run.
 */
interface RevisionCommand extends Job {
    Long getRevision();
}
