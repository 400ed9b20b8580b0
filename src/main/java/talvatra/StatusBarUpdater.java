/*
 * Rebuilds the status bar header from the current selection on each refresh. With a change-set
 * holder present, it takes the first selected node if there is one, or else resolves the tree's
 * selected node to a directory entry. With no holder or no node, the header is cleared. The text
 * names the node unless it is the root, then adds its formatted URL, plus the plain URL for a root
 * when the two differ, or "(unversioned)" when there is no URL.
 */
package talvatra;

import java.io.File;

public final class StatusBarUpdater implements Refreshable {
  private final Context context;
  private final StatusBarPanel statusBar;
  private final ColorScheme pathFormatter;
  private final OperationContext2 selectionTracker;

  public StatusBarUpdater(Context context, StatusBarPanel statusBar,
                          ColorScheme pathFormatter, OperationContext2 selectionTracker) {
    this.context = context;
    this.statusBar = statusBar;
    this.pathFormatter = pathFormatter;
    this.selectionTracker = selectionTracker;
  }

  public void refresh() {
    final ChangeSetHolder holder = context.getChangeSetHolder();

    File file = null;
    RepositoryUrl url = null;
    RepositoryContext2 nodeBase = null;
    RepositoryPath localUrl = null;
    if (holder != null) {
      final ActionEvent2 event = selectionTracker.getActionEvent();
      if (event.getSelectionCount() > 0) {
        final ModelNode uiNode = event.getFirstNode();
        if (uiNode != null) {
          final EntryPath path = uiNode.getEntryPath();
          file = path.getFile();
          url = uiNode.getUrl();
          nodeBase = uiNode;
        }
      } else {
        // Only this tree branch sets localUrl, which is used later to name an unversioned root.
        final LogEntry3 dirEntry = StatusResolver.resolve(context.getSelection().getSelectedNode(true));
        if (dirEntry != null) {
          file = dirEntry.getFile();
          url = dirEntry.getUrl();
          nodeBase = dirEntry;
          if (nodeBase != null) {
            localUrl = dirEntry.getPath();
          }
        }
      }
    }

    if (file == null) {
      // When nothing resolves to a file, the header is set empty instead of keeping the previous
      // text.
      statusBar.setHeaderText("");
    } else {
      final StringBuilder sb = new StringBuilder();
      sb.append("Selected ");
      if (nodeBase != null && !nodeBase.getPath().isRoot()) {
        sb.append(nodeBase.getName());
        sb.append(" ");
      }
      if (url != null) {
        final String urlPath = pathFormatter.formatPath(url);
        sb.append(urlPath);
        final String urlString = Formatter.DEFAULT.format(url);
        // A root whose formatted path differs from its plain URL shows both, separated by a comma.
        if (nodeBase != null && nodeBase.getPath().isRoot() && !CompareUtil.equalsNullSafe(urlPath, urlString)) {
          sb.append(", ");
          sb.append(urlString);
        }
      } else {
        // An unversioned root shows its formatted local path, or the file name if there is none,
        // before "(unversioned)"; a non-root shows "Selected name (unversioned)".
        if (nodeBase != null && nodeBase.getPath().isRoot()) {
          if (localUrl != null) {
            sb.append(FileNameFormatter.format(localUrl));
          } else {
            sb.append(file.getName());
          }
          sb.append(" ");
        }
        sb.append("(unversioned)");
      }

      statusBar.setHeaderText(sb.toString());
    }
  }
}
