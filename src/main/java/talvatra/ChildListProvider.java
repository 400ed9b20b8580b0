/*
 * Supplies the filter's rows by handing each pattern and exact-match flag to the browser's
 * filterItems, and rejects a null result with an IllegalStateException.
 */
package talvatra;

import java.util.List;

class ChildListProvider
  implements ChildProvider
  {
    final FilterPanelBuilder owner;

    ChildListProvider(FilterPanelBuilder builder)
    {
      owner = builder;
    }

    public List getChildren(String pattern, boolean exact)
    {
      List children = this.owner.owner.filterItems(pattern, exact);

      if (children == null)
      {
        throw new IllegalStateException("@NotNull method must not return null");
      }
      return children;
    }
  }
