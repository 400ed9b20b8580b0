/*
 * A repository path field whose text is a whole URL rather than a path below a base: text is
 * parsed straight into a URL, and URLs are shown in full. Before browsing, onPathResolved settles
 * the base from a stored or newly built connection profile, or from the profile dialog. The
 * inherited browser then works below that base. Browsing stays enabled with no base, because this
 * field tells the base class that empty paths are allowed.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

public class LocalPathChooser extends RepositoryPathField {
  private final ChangeSetContext changeSetContext;
  private final ChangeFilter2 changeFilter;
  private final ParentWindow parentWindow;

  public LocalPathChooser(@NotNull AbstractInputField input, @NotNull ChangeSetContext changeSetContext, OperationContext operationContext, @NotNull ParentWindow parentWindow, boolean allowPegRevision, boolean showHead) {
    super(input, operationContext, true, allowPegRevision, showHead, parentWindow);
    this.changeSetContext = changeSetContext;
    this.parentWindow = parentWindow;
    // Profile lookup and the profile dialog both go through this client's configuration.
    this.changeFilter = operationContext.getSvnClient();
  }

  /**
   * The base comes from a known profile matching the URL, or from a new profile built from it.
   * Empty text or a URL no profile supports falls back to the profile dialog, preselecting the project's
   * profile. Cancelling leaves the base unchanged.
   */
  @Override
  protected void onPathResolved(RepositoryUrl url) {
    ApplicationContext2 ctx = this.changeFilter.getConfiguration();

    if (url != null) {
      ConnectionProfile profile = ctx.findProfile(url);
      if (profile == null) {
        // No stored profile covers the URL, so one is built from it; a null result falls through
        // to the dialog.
        profile = ConnectionProfileFactory.create(ctx.getConnectionContext(), url);
      }

      if (profile != null) {
        this.setWorkingPath(profile.getUrl());
        return;
      }
    }

    ChangeSetHolder projectContext = this.changeSetContext.getChangeSets();
    // Without project change sets, the dialog opens with no profile preselected.
    ConnectionProfile selectedProfile = projectContext != null ? ConnectionProfileResolver.resolve(projectContext, ctx) : null;
    RepositoryProfileDialog dialog = new RepositoryProfileDialog(this.changeFilter, selectedProfile, this.parentWindow);
    // If no base was set before, cancelling leaves it null, and updateFromText then stops at its
    // null-base check.
    if (!dialog.showModal()) {
      return;
    }

    RepositoryUrl repositoryUrl = dialog.getSelectedUrl();
    this.setWorkingPath(repositoryUrl);
  }

  @Override
  protected String computeRelativePath(RepositoryUrl base, RepositoryUrl path) {
    // The base is ignored: the field shows the full URL.
    return path.asString();
  }

  @Override
  protected RepositoryUrl resolvePath(RepositoryUrl base, String path) throws SVNException {
    // The base is ignored; updateFromText treats a parse failure (SVNException) as no URL, which
    // leads to the profile dialog.
    return RepositoryUrl.parse(path);
  }

  public void setLocalPath(String path) {
    // Replaces the whole text and selects nothing.
    this.setPathText(path, null);
  }

  public String getLocalPath() {
    // Returns the text with any peg revision stripped.
    return this.getPathText();
  }
}
