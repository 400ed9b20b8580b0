/*
 * Drop callback for row-index drops. getMaxIndex caps the index IndexedDropTarget computes.
 */
package talvatra;

import java.util.List;

public interface IndexedDropHandler {

  public int getMaxIndex();

  public boolean accepts(List data, int index);

  public void drop(List data, int index);

}
