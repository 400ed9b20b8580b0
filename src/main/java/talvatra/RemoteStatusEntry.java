/*
 * An immutable pair: a remote state, and whether the remote node is a directory.
 */
package talvatra;

import com.miratra.svn.status.RemoteStatus;

class RemoteStatusEntry {
  private final RemoteStatus state;
  private final boolean directory;

  public RemoteStatusEntry(RemoteStatus state, boolean directory) {
    this.state = state;
    this.directory = directory;
  }

  public RemoteStatus getState() {
    return state;
  }

  public boolean isDirectory() {
    return directory;
  }
}
