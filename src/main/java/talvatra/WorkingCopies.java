package talvatra;

/**
 * Looks up the repository profile a working copy or repository URL belongs to.
 */
public interface WorkingCopies {
    /**
     * The profile whose URL contains url; a null url asks for the default profile. Null when
     * there is none.
     */
    ConnectionProfile find(RepositoryUrl url);
}
