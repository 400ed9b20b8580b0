package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Child filter for the target-directory tree. It lists the children from the working-copy model
 * of the change set holder and keeps only selectable ones.
 */
public final class ChildrenFilter implements Filter<LogEntry3> {

  private final ChangeSetHolder childLoader;

  public ChildrenFilter(ChangeSetHolder childLoader) {
    this.childLoader = childLoader;
  }

  public List listFilteredChildren(final LogEntry3 parent) {
    // A provider must exist for the parent path. The returned list is trimmed in place, so it must
    // be modifiable.
    final List allChildren = new ArrayList(((LocalTreeModel)Assert.check(childLoader.findTree(parent.getEntryPath()))).getSubdirectories(parent.getPath()));
    for (final Iterator it = allChildren.iterator(); it.hasNext();) {
      if (!isSelectable((LogEntry3)it.next())) {
        it.remove();
      }
    }
    return allChildren;
  }

  /**
   * An entry is selectable only if it is on disk, tracked, and neither ignored nor deleted.
   */
  private boolean isSelectable(final LogEntry3 status) {
    if (!status.getFile().exists()) {
      return false;
    }

    final NodeFlags kind = status.getFlags();

    return kind.isVersioned()
        && kind != NodeFlags.IGNORED
        && kind != NodeFlags.DELETED;
  }
}
