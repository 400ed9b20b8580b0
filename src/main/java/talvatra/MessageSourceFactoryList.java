/*
 * Collects message source factories in the order they are added, duplicates included, and exposes
 * them as a read-only view that also reflects later additions.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageSourceFactoryList
{
  private final List factories = new ArrayList();

  public List getFactories()
  {
    return Collections.unmodifiableList( factories );
  }
  public void addFactory(final MessageSourceFactory factory)
  {
    factories.add( factory );
  }
}
