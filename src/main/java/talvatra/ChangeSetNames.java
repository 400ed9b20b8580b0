/*
 * Turns a set of entry paths into history keys by taking each path's name, so two paths with equal
 * names give one key.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class ChangeSetNames extends HistoryKeys
{
  final Set paths;

  ChangeSetNames( final Set set )
  {
    paths = set;
  }

  @Override
  protected Set getKeys()
  {
    Set pathNames = new HashSet();
    for ( Iterator iterator = paths.iterator(); iterator.hasNext(); )
    {
      // Elements of the set must be EntryPath instances, or the cast throws ClassCastException.
      EntryPath path = ( EntryPath ) iterator.next();
      pathNames.add( path.getName() );
    }

    return pathNames;
  }
}
