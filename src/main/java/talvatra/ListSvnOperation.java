/*
 * Repository operation over a list with SVNKit event reporting; returns a list.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

public interface ListSvnOperation {
  List executeOnList(List list, Repository repository, ISVNEventHandler handler);
}
