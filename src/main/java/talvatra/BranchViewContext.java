/*
 * Holds the collaborators a branch view needs: repository manager, client settings, log cache,
 * dialog settings and an auth context, all fixed at construction. getSelection is the exception.
 * It is asked of the parent provider on every call, so selection state such as the view mode lives
 * in one place shared with that parent.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * An implementation of the {@link BranchViewSettingsProvider} interface.
 */
public final class BranchViewContext implements BranchViewSettingsProvider {
  private final RepoManager repository;
  private final ClientContext settings;
  private final LogCache2 revisionProvider;
  private final DialogSettings pathResolver;
  private final BranchViewSettingsProvider parentContext;
  private final AppContext authContext;

  /**
   * authContext is the only constructor argument without a NotNull annotation.
   */
  public BranchViewContext(@NotNull RepoManager repository, @NotNull ClientContext settings, @NotNull LogCache2 revisionProvider, @NotNull DialogSettings pathResolver, @NotNull BranchViewSettingsProvider parentContext, AppContext authContext) {
    this.authContext = authContext;
    this.repository = repository;
    this.settings = settings;
    this.revisionProvider = revisionProvider;
    this.pathResolver = pathResolver;
    this.parentContext = parentContext;
  }

  public BranchViewSelection getSelection() {
    return parentContext.getSelection();
  }

  public RepoManager getRepository() {
    return repository;
  }

  public ClientContext getSettings() {
    return settings;
  }

  public LogCache2 getRevisionProvider() {
    return revisionProvider;
  }

  public DialogSettings getPathResolver() {
    return pathResolver;
  }

  public AppContext getAuthContext() {
    return authContext;
  }
}
