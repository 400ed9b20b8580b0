/*
 * Supplies the dialog's options panel, item pages, selection filter and commit operations.
 */
package talvatra;

import java.util.List;
import java.util.Set;

public interface ItemContext {
  ItemPanelProvider getPanelProvider();

  List getItems();

  Set filterSelection(Set set);

  ListSvnOperation getListExecutor();

  MapSvnOperation getMapExecutor();
}
