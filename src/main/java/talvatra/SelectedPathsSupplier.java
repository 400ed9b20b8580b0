/*
 * Supplies history keys as the path strings of every checked row in the commit table, read from
 * the controller's list model on each call; duplicate paths collapse into one entry.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class SelectedPathsSupplier extends HistoryKeys {
  final CommitItemsPanelController panel;

  SelectedPathsSupplier(CommitItemsPanelController commititemspanelcontroller) {
    super();
    panel = commititemspanelcontroller;
  }

  @Override
  protected Set getKeys() {
    Set paths = new HashSet();
    Iterator iter = panel.listModel.getRows().iterator();
    while (iter.hasNext()) {
      ChangeItem item = (ChangeItem) iter.next();
      if (item.isSelected()) {
        paths.add(item.getChange().getEntry().getPath().getPathString());
      }
    }
    return paths;
  }
}
