package talvatra;

/**
 * Model interface that is used by revision fields to access and update a peg-revision.
 */
public interface RevisionModel
{
    /**
     * Revision offered by the select button; null leaves the chooser unchanged.
     */
    Long getRevisionNumber();

    RevisionValue getPegRevision();

    void setPegRevision(RevisionValue revision);
}
