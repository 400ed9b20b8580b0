/*
 * Builds a merge graph from the repository log and answers where a path at one revision came from.
 * calculate optionally refreshes the cached log, then passes the log between revision 0 and the
 * latest revision through a MergeLogReceiver that fills the graph. The constructor then fixes the
 * single chain through the given position as head. findPosition maps a path at a revision, via
 * head, to its URL at an earlier base revision. findSource uses this for the repository root, then
 * walks up parent URLs to find one unambiguous chain relative to an anchor.
 */
package talvatra;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.wc.SVNRevision;

public class MergeRelations {
  private final MergeGraph graph;
  private final RepositoryUrl base;
  private final Logger monitor;
  /**
   * Revision of the starting position; findSource maps the repository root at this revision.
   */
  private final long revision;
  /**
   * The one chain through the starting position. findRevisionPosition picks from its positions the
   * first one whose revision is not above the target.
   */
  private final MergeChain head;

  public static MergeRelations calculate(CachedLogAccess cachedLog, PegLocation position, boolean refresh,
                                         Repository repository, ProgressMonitor progressMonitor2,
                                         CancelMonitor progressMonitor, @NotNull Logger monitor) throws IOException {
    monitor.info("Calculating merge relations for "+position+".");
    
    // Bringing the cache up to date runs before the head revision is read below.
    if (refresh) {
      cachedLog.updateCache(position.getUrl(), repository, progressMonitor2, progressMonitor);
    }

    // The repository root is the base of the graph and of all later URL resolution.
    RepositoryUrl url = cachedLog.getRepositoryRoot(position.getUrl(), repository);
    MergeGraph graph = new MergeGraph(url, monitor);

    MergeLogReceiver logReceiver = new MergeLogReceiver(graph, url, DefaultCommitOption.DEFAULT, monitor);

    // Revision 0 and the latest revision bound the log range, so the whole history goes through
    // the receiver into graph.
    SVNRevision minRevision = SVNRevision.create(0);
    SVNRevision repositoryHead = SVNRevision.create(cachedLog.getLatestRevision(url, repository));

    long time = System.currentTimeMillis();

    cachedLog.logRevisions(url.getSvnUrl(), null,
                             repositoryHead, minRevision, repositoryHead,
                             false, true, -1, false, logReceiver,
                             false, false, repository, progressMonitor2,
                             "Calculating relations for revision", progressMonitor);

    // The time covers only the log pass, not the cache refresh above.
    long elapsed = System.currentTimeMillis() - time;
    monitor.debug("Pure merge-relations calculation took "+elapsed+" msecs.");

    return new MergeRelations(graph, url, position, monitor);
  }

  private MergeRelations(MergeGraph graph, RepositoryUrl base, PegLocation position, Logger monitor) {
    this.graph = graph;
    this.base = base;
    this.monitor = monitor;

    // The starting position must lie on exactly one chain; Checks.require fails otherwise.
    Set next = graph.findChains(position, null, new HashSet());
    Checks.require(next.size() == 1);
    this.head = (MergeChain) next.iterator().next();
    this.revision = position.getRevision();
  }

  @Nullable
  public ExistingNode findSource(PathRevision target, PegLocation anchor, boolean ignoreAncestry) {
    long targetRevision = target.getRevision();
    // Deleted is true, so a last chain position newer than the target revision is not used as a
    // fallback, and the result is null instead.
    PegLocation rootPosition = findPosition(new PathRevision(ModelPath.ROOT, revision), targetRevision, true);
    if (rootPosition == null)
      return null;
    RepositoryUrl url = rootPosition.getUrl();
    RepositoryUrl path = url.resolve(target.getPath());

    MergeChain chain = findChain(new PegLocation(path, targetRevision), url, anchor, ignoreAncestry, graph, monitor);

    if (chain == null)
      return null;

    // Remaining is the part of the path below the chain's start. For example, with path trunk/a/b,
    // chain start trunk/a, chain end branches/x/a and anchor branches/x, remaining is b and suffix
    // is a. The result is then a/b with exists false.
    ModelPath remaining = path.relativePath(chain.start().getUrl());
    Checks.notNull(remaining);

    ModelPath suffix = chain.end().getUrl().relativePath(anchor.getUrl());

    ModelPath fullPath = ModelPath.join(suffix, remaining);

    // The node itself exists in the chain when the chain starts at it, not at a parent.
    return new ExistingNode(fullPath, remaining.isEmpty());
  }

  @Nullable
  public PegLocation findPosition(PathRevision target, long baseRevision, boolean deleted) {
    // The base revision may not be later than the target's revision.
    Checks.require(target.getRevision() >= baseRevision);

    PegLocation revisionPosition = findRevisionPosition(head, target.getRevision());
    if (revisionPosition == null)
      return null;
    RepositoryUrl baseUrl = revisionPosition.getUrl();
    PegLocation location = new PegLocation(baseUrl.resolve(target.getPath()), target.getRevision());
    
    Set next = graph.findChains(location, null, new HashSet());
    // A location may lie on at most one chain here; zero chains yields null below.
    Checks.require(next.size() <= 1);

    if (next.isEmpty())
      return null;

    List positions = ((MergeChain) next.iterator().next()).positions();
    for (Iterator i = positions.iterator(); i.hasNext();) {
      PegLocation one = (PegLocation) i.next();
      // the last position is taken as well unless deleted items are requested
      if (one.getRevision() <= baseRevision || !i.hasNext() && !deleted) {
        // The chain position's URL is kept, but it is re-pegged at the base revision.
        return new PegLocation(one.getUrl(), baseRevision);
      }
    }

    return null;
  }

  private PegLocation findRevisionPosition(MergeChain head, long targetRevision) {
    List positions = head.positions();
    PegLocation location = null;
    for (Iterator i = positions.iterator(); i.hasNext();) {
      PegLocation one = (PegLocation) i.next();
      if (one.getRevision() <= targetRevision) {
        location = new PegLocation(one.getUrl(), targetRevision);
        break;
      }
    }
    // Null when every position of head is newer than the target revision.
    return location;
  }

  /**
   * Loops from the given position upward while the URL stays inside bruises, and stops when the
   * parent leaves it or there is no parent.
   */
  private static MergeChain findChain(PegLocation position, RepositoryUrl bruises,
                                      PegLocation peg, boolean ignoreAncestry,
                                      MergeGraph graph, @NotNull Logger monitor) {
    // walks up the parent locations as long as they are inside the source base
    PegLocation parent = position;
    while (parent != null && bruises.contains(parent.getUrl())) {
      Set next = new HashSet();
      graph.findChains(parent, peg, next);
      // Zero chains moves on to the parent only when ancestry is ignored. Without that flag, zero
      // chains falls to the else branch and ends the search with null.
      if (next.size() == 0 && ignoreAncestry) {
        monitor.info("Found no chains for "+position+" at "+parent);
      }
      else {
        if (monitor.isDebugEnabled()) {
          monitor.info("Found following chains for "+position+" starting at "+parent+" (sourceBase="+bruises+";targetBase="+peg+"): "+next);
        }
        // One chain is checked by tracing back from its end to bruises at the chain's start
        // revision. One reverse chain returns it, zero fails Checks.require, and several log a
        // message and try the parent.
        if (next.size() == 1) {
          MergeChain chain = (MergeChain) next.iterator().next();
          Set trace = new HashSet();
          PegLocation base = new PegLocation(bruises, chain.start().getRevision());
          graph.findChains(chain.end(), base, trace);
          if (trace.size() == 0) {
            Checks.require(false, "No source chains found for "+chain.end()+";basePosition="+base+";chain="+chain);
          }
          if (trace.size() == 1) {
            return chain;
          }
          else {
            monitor.info("Reverse chain from " + chain.end() + " to " + chain.start() +
                             " is ambiguous (probably an item has been copied but not removed, so there is a real fork.)");
          }
        }
        else {
          // Two or more chains, or none when ancestry counts, cannot be resolved, so no source is
          // reported.
          return null;
        }
      }

      parent = parentPosition(parent);
    }

    return null;
  }

  private static PegLocation parentPosition(PegLocation position) {
    RepositoryUrl parent = position.getUrl().getParent();
    // The parent keeps the same revision; null at the top URL ends the loop in findChain.
    return parent != null ? new PegLocation(parent, position.getRevision()) : null;
  }
}
