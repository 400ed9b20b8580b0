package talvatra;

// Adapter for path access contexts used by SVN status scanning.
class PathAccessContext implements com.miratra.svn.status.AccessContext {
    private final RepositoryPath path;
    private WorkingCopyAccess workingCopyAccess;

    /**
     * Neither argument is checked for null.
     */
    public PathAccessContext(WorkingCopyAccess workingCopyAccess, RepositoryPath path) {
        this.path = path;
        this.workingCopyAccess = workingCopyAccess;
    }
}
