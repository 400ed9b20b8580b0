package talvatra;

/**
 * Model interface for providing a model for editing peg-revisions.
 */
public interface RevisionEditor
{
    /**
     * Throws when the current input does not form a valid revision.
     */
    Long getRevisionNumber()
        throws ValidationException;

    RevisionValue getPegRevision();

    void setRevisionNumber(Long revision);

    void setPegRevision(RevisionValue revision);

    void addListener(Listener listener);
}
