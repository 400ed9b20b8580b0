package talvatra;

import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * One revision of the log target, with the path it had at that revision and its nested child
 * entries.
 */
public final class LogEntry2 implements RevisionInfoProvider, RevisionItem, DetailsHolder
{
  /**
   * Help method: get the real revision number, even for prior revisions.
   *
   * @param entry the entry
   * @return its real revision number
   */
  public static long getRevision(RevisionItem entry)
  {
    // For a path added in r50 this returns 49.
    if (isCopiedFromBase(entry))
    {
      return entry.getRevisionInfo().getRevision() - 1;   // express prior revision as revision-1
    }
    else
    {
      return entry.getRevisionInfo().getRevision();
    }
  }

  /**
   * Check whether the entry's revision contains a change of kind ADDED
   * for the entry's own path.
   *
   * @param entry The log entry to check.
   * @return <code>true</code> if so...
  */
  public static boolean isCopiedFromBase(RevisionItem entry)
  {
    final RawLogEntry cre = entry.getRevisionInfo();
    final RepositoryUrl url = entry.getRevision();
    final List<ChangedPath> prs = cre.getChangedPaths();
    // No changed paths gives false; any ADDED change of exactly this path gives true.
    for (final ChangedPath pr : prs)
    {
      if (pr.getPath().equals(url) &&
          pr.getKind() == ChangeKind.ADDED)
      {
        return true;
      }
    }
    return false;
  }

  private final RepositoryUrl path;
  private final RepositoryUrl basePath;
  private final RawLogEntry revisionInfo;

  private final boolean fromBranch;

  private final List children;
  /**
   * Starts as details with all fields null until setDetails replaces it.
   */
  private EntryDetails details = new EntryDetails(null, null, null, null);


  public LogEntry2(final RepositoryUrl path,
                   final RepositoryUrl basePath,
                   final RawLogEntry revisionInfo,
                   final boolean fromBranch,
                   final List children)
  {
    this.path = path;
    this.basePath = basePath;
    this.revisionInfo = revisionInfo;
    this.fromBranch = fromBranch;
    this.children = children;
  }


  public RepositoryUrl getPath()
  {
    return path;
  }


  public RepositoryUrl getRevision()
  {
    return path;
  }


  public Properties getProperties()
  {
    return details.getProperties();
  }


  public RawLogEntry getRevisionInfo()
  {
    return revisionInfo;
  }


  @Override
  public String toString()
  {
    return path + "@" + revisionInfo.getRevision();
  }


  public EntryDetails getDetails()
  {
    return details;
  }


  public RepositoryUrl getBasePath()
  {
    return basePath;
  }


  public List getChildren()
  {
    // A read-only view of the list given to the constructor: later changes to that list show
    // through, and a null list throws NullPointerException here.
    return Collections.unmodifiableList(children);
  }


  public int getChildCount()
  {
    // Counts the revision's changed paths, not getChildren().
    return revisionInfo.getChangedPaths().size();
  }


  public boolean isFromBranch()
  {
    return fromBranch;
  }


  public void setDetails(EntryDetails details)
  {
    this.details = details;
  }
}
