/*
 * Whole-list drop callback used by ListDropTarget. accepts decides, and drop receives the items.
 */
package talvatra;

import java.util.List;

public interface DropHandler {

  public boolean accepts(List items);

  public void drop(List items);

}
