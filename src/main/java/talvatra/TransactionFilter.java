/*
 * Classifies change items as NORMAL, UNRELATED, PARTIAL or COMPLETE against the repository URLs of
 * a ChangeSetHolder. setSnapshot collects those URLs and listens to the holder's tree models.
 * setItems, setSnapshot and tree events each reschedule a RevisionUpdater, which returns per-item
 * partial flags through setStates. createView combines the cached URL match, the matcher and those
 * flags. Every method except the private helpers is synchronized on this object.
 */
package talvatra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TransactionFilter implements ViewFactory, Listener {
  private final UrlMatcher matcher;
  private final UrlSource urlSource;
  private final Set urls = new HashSet();
  private final boolean enabled;
  /**
   * Holds each item's containsAny result against urls. It is cleared whenever urls or items are
   * replaced, so stale matches are never reused.
   */
  private final Map cache;
  private final TaskRunner taskRunner;
  private ChangeSetHolder source;
  private boolean snapshot;
  private Map states;
  private List items;
  private Set trees = new HashSet();

  public TransactionFilter(UrlMatcher matcher, UrlSource urlSource, AppContext appContext, boolean enabled) {
    this.matcher = matcher;
    this.urlSource = urlSource;

    this.cache = new HashMap();
    this.enabled = enabled;

    taskRunner = new TaskRunner(appContext);
  }

  public synchronized void setItems(List items) {
    this.items = items;
    this.cache.clear();
    refreshStates();
  }

  public synchronized FilterState createView(ChangeItem2 item) {
    Initializer.assertEventThread();

    if (!enabled) {
      return FilterState.NORMAL;
    }

    if (!matchesCached(item)) {
      if (matcher.matches(item.getRootUrl(), item.getRevision())) {
        return FilterState.NORMAL;
      }
      else {
        return FilterState.UNRELATED;
      }
    }

    // Matched items count as COMPLETE in snapshot mode, and also until a RevisionUpdater has
    // delivered states.
    if (snapshot || states == null) {
      return FilterState.COMPLETE;
    }

    Boolean incomplete = (Boolean) states.get(item);
    if (Boolean.TRUE.equals(incomplete)) {
      return FilterState.PARTIAL;
    }
    else {
      return FilterState.COMPLETE;
    }
  }

  /**
   * An empty URL set from urlSource admits every item. Otherwise the item's root URL must lie
   * inside one of those URLs, or one of its paths must lie inside the collected project URLs.
   */
  public synchronized boolean canView(ChangeItem2 item) {
    Set availableUrls = urlSource.getUrls();
    if (availableUrls.isEmpty()) {
      return true;
    }

    for (Object availableUrl : availableUrls) {
      RepositoryUrl url = (RepositoryUrl) availableUrl;
      if (url.contains(item.getRootUrl())) {
        return true;
      }
    }

    return matchesCached(item);
  }

  public synchronized void onEvent(Object tree) {
    refreshStates();
  }

  synchronized void setStates(Map states) {
    this.states = states;
  }

  public synchronized void setSnapshot(ChangeSetHolder source, Boolean snapshot) {
    this.urls.clear();
    this.cache.clear();
    this.source = source;
    // A null snapshot argument keeps the previous mode.
    this.snapshot = snapshot == null ? this.snapshot : snapshot.booleanValue();

    Set trees = new HashSet();
    if (source != null) {
      this.urls.addAll(collectPaths(source));
      trees.addAll(source.getTreeModels());
    }

    // Only trees new to this call gain the listener, and only trees no longer present lose it, so
    // each tree stays registered once.
    Set toAdd = new HashSet();
    toAdd.addAll(trees);
    toAdd.removeAll(this.trees);
    for (Object aToAdd : toAdd) {
      ((LocalTreeModel) aToAdd).addListener(this);
    }

    Set toRemove = new HashSet();
    toRemove.addAll(this.trees);
    toRemove.removeAll(trees);
    for (Object aToRemove : toRemove) {
      ((LocalTreeModel) aToRemove).removeListener(this);
    }

    this.trees = trees;
    refreshStates();
  }

  private void refreshStates() {
    // Without items or a holder, states becomes an empty map rather than null, so createView
    // reports every matched item as COMPLETE.
    if (items == null || source == null) {
      setStates(new HashMap());
    }
    else {
      taskRunner.schedule(new RevisionUpdater(source, items, this), DefaultCommitOption.DEFAULT);
    }
  }

  private boolean matchesCached(ChangeItem2 item) {
    Boolean matches = (Boolean) cache.get(item);
    if (matches == null) {
      matches = containsAny(item, urls);
      cache.put(item, matches);
    }
    return matches.booleanValue();
  }

  private static Set collectPaths(ChangeSetHolder source) {
    Set paths = (Set) Initializer.invokeAndWait(new PathCollector(source));
    if (paths == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return paths;
  }

  /**
   * Returns true as soon as any collected URL contains any path URL of the item. An item without
   * paths, or an empty URL set, gives false.
   */
  private static boolean containsAny(ChangeItem2 item, final Set urls) {
    for (Object o : item.getPaths()) {
      ChangePath path = (ChangePath) o;
      for (Object url1 : urls) {
        RepositoryUrl url = (RepositoryUrl) url1;
        if (url.contains(path.getUrl())) {
          return true;
        }
      }
    }

    return false;
  }
}
