/*
 * Repository operation over a map with SVNKit event reporting; returns nothing.
 */
package talvatra;

import java.util.Map;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

public interface MapSvnOperation {
  void executeOnMap(Map map, Repository repository, ISVNEventHandler handler);
}
