/*
 * Keeps the item context it was built with, and its executeOnMap does nothing with the map,
 * repository or event handler.
 */
package talvatra;

import java.util.Map;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

class ChangeEventListener implements MapSvnOperation
{
  final DefaultItemContext owner;

  ChangeEventListener( final DefaultItemContext context )
  {
    owner = context;
  }

  public void executeOnMap( final Map map, final Repository repository, final ISVNEventHandler isvneventhandler )
  {
  }
}
