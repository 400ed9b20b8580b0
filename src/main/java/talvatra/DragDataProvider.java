/*
 * Supplies drag data. TableDragSource passes getCount to TableUtils.findColumn and cancels the
 * drag when populateData returns false.
 */
package talvatra;

import java.util.List;
import java.util.Map;

public interface DragDataProvider {

  public int getCount();

  public boolean populateData(List items, Map data);

}
