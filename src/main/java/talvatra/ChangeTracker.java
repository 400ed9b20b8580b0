package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rebuilds the repository set from the current source's tree models. All public methods lock this
 * tracker, and the URL list is also locked while it is rebuilt.
 */
class ChangeTracker extends RepositoryTracker {
  private final List urls = new ArrayList();
  private final ProjectSelectionModel fallbackLabel;
  private final Context context;
  private ChangeSetHolder source;
  private TransactionSettings settings;

  public ChangeTracker(final TransactionSettings timeGrid, final ProjectSelectionModel fallbackLabel, Context context) {
    super(timeGrid);
    this.fallbackLabel = fallbackLabel;
    this.context = context;
  }

  /**
   * Refreshes first, then returns only the selected repositories.
   */
  public synchronized Set getChanges() {
    refresh();
    return getSelectedRepositories();
  }

  /**
   * Refreshes first, then returns every repository, selected or not.
   */
  public synchronized Set getIgnored() {
    refresh();
    return getRepositories();
  }

  public synchronized void setSource(ChangeSetHolder source, TransactionSettings settings) {
    this.source = source;
    this.settings = settings;
  }

  /**
   * With no source, the URL list is emptied and true is returned without touching the repository
   * sets. Otherwise settings is read unchecked, so it must be non-null whenever source is.
   */
  public synchronized boolean refresh() {
    if (source == null) {
      synchronized (urls) {
        urls.clear();
      }
      return true;
    }
    else {
      Map urlsToLabels = new HashMap();
      synchronized (urls) {
        urls.clear();
        FileSet selectedItems = this.source.getSelectedFiles();
        for (LocalTreeModel item : (List<LocalTreeModel>) this.source.getTreeModels()) {
          RepositoryUrl url = item.getRootInfo();
          // The first tree model with a given URL supplies its label; later models with the same
          // URL are skipped.
          if (url != null && !urls.contains(url)) {
            this.urls.add(url);
            String label = LabelBuilder.buildLabel(item.getRoot(), selectedItems);
            urlsToLabels.put(url, label);
          }
        }
      }
      Set successfulRepositories = new HashSet();
      Set repositories = new HashSet();
      RevisionRange incorporateAdditionalLocations = DisplayRange.createRange(settings.getDisplayRange());

      ClientContext clientContext = settings.isShowTags() ? context.getClientContext() : null;

      Set clientContexts = new HashSet();

      for (RepositoryUrl url : (List<RepositoryUrl>) urls) {
        String label = (String) urlsToLabels.get(url);

        // A URL without a label falls back to the shared provider.
        if (label == null) {
          label = fallbackLabel.getLabel();
        }

        RepoLocation descriptor = RepoLocations.forUrl(label, url, clientContext, true);

        // Two entries count as the same when the URLs are equal and the client contexts are equal
        // or both null.
        if (isDuplicate(descriptor, clientContexts)) {
          // duplicate
          continue;
        }

        clientContexts.add(descriptor);

        RepositoryObject repository = new RepositoryObject(descriptor, incorporateAdditionalLocations);
        // A repository also enters the successful set only when automatic refresh is on.
        if (settings.isAutomaticRefresh()) {
          successfulRepositories.add(repository);
        }
        repositories.add(repository);
      }

      // Additional locations are added to the successful set only, never to the full set.
      if (settings.isShowAdditionalLocations()) {
        for (AdditionalLocation additionalUrl : (List<AdditionalLocation>) settings.getAdditionalLocations().getLocations()) {
          successfulRepositories.add(RepoLocations.forLocation(additionalUrl, clientContext, false));
        }
      }

      return updateRepositories(successfulRepositories, repositories);
    }
  }

  private static boolean isDuplicate(RepoLocation descriptor, Set clientContexts) {
    for (Object descriptor1 : clientContexts) {
      RepoLocation existing = (RepoLocation) descriptor1;
      if (existing.getUrl().equals(descriptor.getUrl())) {
        if (CompareUtil.equalsNullSafe(existing.getClientContext(), descriptor.getClientContext())) {
          return true;
        }
      }
    }
    return false;
  }
}
