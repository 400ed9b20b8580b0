package talvatra;

/**
 * The central TalvaTra window, with all the views how it is used currently.
 */
public interface ProjectWindow
  extends ActivityHost, ProjectHolder
{
  /**
   * The project runnables use this controller to close the project.
   */
  FrameContext getController();

  Credentials getSelectionModel();

  void refresh();

  boolean hasChanges();

  void openRoot( final Project2 project, final EntryPath root );

  Context getContext();

  TreeTable getTableModel();

  boolean isBusy();

  Logger2 getSettings();

  void closeView();

  WorkingCopyManager getPanel();
}
