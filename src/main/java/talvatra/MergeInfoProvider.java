/*
 * Supplies merge information and maps a source URL to a repository URL.
 */
package talvatra;

public interface MergeInfoProvider {

    public ClientContext getMergeInfo();

    public RepositoryUrl findRepositoryUrl(RepositoryUrl source);
}
