/*
 * Workspace-wide access point that combines ActionHost and WorkspaceSettingsProvider. It adds
 * getters for the notifier, settings, credentials, repository info, working copies, editor manager
 * and file system, which OpenResultTask reads.
 */
package talvatra;

public abstract interface WorkspaceContext
  extends ActionHost, WorkspaceSettingsProvider
{
  public abstract ListenerRegistry getNotifier();

  public abstract ProjectSettings getCommandRunner();

  public abstract Credentials getClientProvider();

  public abstract RepositoryInfo getRepositoryInfo();

  public abstract GeneralSettings getSettings2();

  public abstract WorkingCopies getWorkingCopies();

  public abstract DialogSettings getEditorManager();

  public abstract Accelerators getFileSystem();
}
