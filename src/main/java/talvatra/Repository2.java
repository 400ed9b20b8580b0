package talvatra;

/**
 * Hands out the client session that operations run on.
 */
public interface Repository2 extends RepositoryHandle {
    /**
     * The session for one operation; the operation releases it when done.
     */
    Repository acquire();

    /**
     * The session for a job; the job closes it when done.
     */
    Repository getRepository();
}
