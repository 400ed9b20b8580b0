/*
 * Gathers into one HashSet the repository URLs of every tree model's root and of the
 * subdirectories each model lists under that root's path. A URL shared by several models is kept
 * once, and nodes without a URL are skipped.
 */
package talvatra;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class PathCollector implements Producible {
  final ChangeSetHolder source;

  PathCollector(ChangeSetHolder source) {
    this.source = source;
  }

  public Set produce() {
    Set _return = new HashSet();

    List items = source.getTreeModels();
    for (Object item1 : items) {
      ModelQuery item = (ModelQuery) item1;

      LogEntry3 root = item.getRoot();

      RepositoryUrl url = root.getUrl();
      if (url != null) {
        _return.add(url);
      }

      List children = item.getSubdirectories(root.getPath());
      for (Object aChildren : children) {
        LogEntry3 child = (LogEntry3) aChildren;
        url = child.getUrl();
        if (url != null) {
          _return.add(url);
        }
      }
    }

    return _return;
  }
}
