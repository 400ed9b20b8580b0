/*
 * A live view of a LinkedValueMap's values: iteration, size, membership and clearing all go
 * straight to the map, so a change made through either one is seen by the other.
 */
package talvatra;

import java.util.AbstractCollection;
import java.util.Iterator;

class MapValuesView extends AbstractCollection
{

    final LinkedValueMap map;

    MapValuesView(LinkedValueMap valueMap)
    {
        map = valueMap;
        super();
    }

    @Override
    public Iterator iterator()
    {
        return new ValueIterator(map);
    }

    @Override
    public int size()
    {
        return map.size;
    }

    @Override
    public boolean contains(Object obj)
    {
        return map.containsValue(obj);
    }

    @Override
    public void clear()
    {
        map.clear();
    }
}
