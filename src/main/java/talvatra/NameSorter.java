/*
 * Sort action whose comparator chains a name key with an index key, the index taken from a copy of
 * the list made before the in-place sort reorders it.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Comparator;

class NameSorter extends AbstractSorter {
  final ConnectionPanel model2;

  NameSorter(ConnectionPanel model, String query, Selection3 selection) {
    super(model, query, selection);
    model2 = model;
  }

  @Override
  protected Comparator createComparator() {
    ArrayList profiles = new ArrayList<>(model2.connectionList.getItems());
    return new ChainedComparator(
            new NameKey(this),
            new IndexKey(this, profiles));
  }
}
