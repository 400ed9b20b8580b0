/*
 * Callbacks to flush and to report changed paths of a local tree model.
 */
package talvatra;

import java.util.Collection;

public interface ModelListener {
  void flush();

  void onPartChanged(LocalTreeModel model, Collection paths);
}
