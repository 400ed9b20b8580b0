/*
 * Pairs a root BranchItem, built once from a PegLocation of the URL and 0, with a revision that
 * stays -1 until setRevision. Only the revision accessors are synchronized.
 */
package talvatra;

/**
 * A tree with an associated revision. Thread-safe.
 */
public final class RevisionedTree {
  private final BranchItem tree;

  private long revision = -1;

  public RevisionedTree(RepositoryUrl url, final String repositoryName) {
    tree = new BranchItem(new PegLocation(url, 0), repositoryName, true);
  }

  public synchronized void setRevision(long revision) {
    this.revision = revision;
  }

  public synchronized long getRevision() {
    return revision;
  }

  public BranchItem getTree() {
    return tree;
  }
}
