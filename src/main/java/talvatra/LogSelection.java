/*
 * Interface that the selection actions in this package query. They read the selected revisions,
 * the per-item details and the LogSession, skip work while isRunning or isCancelled is true,
 * register themselves through addListener, and create repositories through the inherited
 * RepoManager.
 */
package talvatra;

import java.util.List;

public interface LogSelection extends RepoManager {
  List getRevisions(boolean same);

  List getSelectedRevisions(boolean same, boolean extend, boolean split);

  List getSelectedItems();

  LogTarget getCache(LogItem item);

  RevisionDetails getDetails(LogItem item);

  SvnOperation submit(SvnOperation operation);

  LogSession getContext();

  boolean isRunning();

  boolean isCancelled();

  void addListener(SelectionAction action);
}
