/*
 * Describes one diff: a source and a target repository URL, each with an optional revision, plus a
 * depth and a recursive flag, all fixed at construction. Revisions are boxed so they can be null;
 * RemotePatchTask converts them with SvnOperation.toRevision.
 */
package talvatra;

public class DiffDescriptor
{
    private final RepositoryUrl fromRepository;
    private final Long fromRevision;
    private final RepositoryUrl toRepository;
    private final Long toRevision;
    private final DepthSetting depth;
    /**
     * ComparePatchPage sets this from the advanced tab's checkbox state.
     */
    private final boolean recursive;

    public DiffDescriptor(RepositoryUrl fromRepository, Long fromRevision, RepositoryUrl toRepository,
                          Long toRevision, DepthSetting depth, boolean recursive)
    {
        this.fromRepository = fromRepository;
        this.fromRevision = fromRevision;
        this.toRepository = toRepository;
        this.toRevision = toRevision;
        this.depth = depth;
        this.recursive = recursive;
    }

    public RepositoryUrl getFromRepository()
    {
        return fromRepository;
    }

    public Long getFromRevision()
    {
        return fromRevision;
    }

    public RepositoryUrl getToRepository()
    {
        return toRepository;
    }

    public Long getToRevision()
    {
        return toRevision;
    }

    public DepthSetting getDepth()
    {
        return depth;
    }

    public boolean isRecursive()
    {
        return recursive;
    }
}
