/*
 * Runnable handed to ExportRevisionTask. It looks the entry's local path up again when it runs and
 * passes it, as a one-element list, to refreshFiles; the path may be null at that point.
 */
package talvatra;

import java.util.Collections;

class RevisionFileCallback implements Runnable {
  final RevisionItem entry;
  final LogSelection selection;
  final Preferences listener;
  final OpenRevisionFileAction action;

  RevisionFileCallback(final OpenRevisionFileAction action, final RevisionItem entry, final LogSelection selection,
                       final Preferences listener) {
    this.action = action;
    this.entry = entry;
    this.selection = selection;
    this.listener = listener;
  }

  public void run() {
    EntryPath localFile = OpenRevisionFileAction.findRevisionFile(entry, selection);

    listener.refreshFiles(Collections.singletonList(localFile));
  }
}
