/*
 * Copy command base: it is enabled when the selection has a node revision or at least one entry.
 * It writes one line per node, with the text supplied by the subclass's describeNode, and puts the
 * joined lines on the system clipboard. A node revision, when present, takes precedence over the
 * entries list.
 */
package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

abstract class NodeFilter extends ActionFilter {
  protected abstract String describeNode(SelectedNode selectedNode);

  protected NodeFilter(@NotNull NodeSelection selection) {
    super(selection);
  }

  @Override
  protected final boolean accepts(@NotNull NodeSelection selection) {
    if (!super.accepts(selection)) {
      return false;
    } else {
      // Either condition is enough; a selection with neither disables the command.
      return selection.getNodeRevision() != null || selection.getCount() > 0;
    }
  }

  protected final void applyFilter(@NotNull NodeSelection selection) {
    NodeRevision nodeRevision = selection.getNodeRevision();
    if (nodeRevision != null) {
      // A single node revision is copied on its own, even if entries also exist.
      this.showNodes(Collections.singleton(nodeRevision));
    } else {
      this.showNodes(selection.getEntries());
    }

  }

  private void showNodes(Collection entries) {
    StringBuilder builder = new StringBuilder();
    boolean hasEntries = false;

    for (Object entry : entries) {
      if (hasEntries) {
        // The separator goes before every line except the first, so two entries give "a",
        // separator, "b", with no trailing break.
        builder.append(Platform.getLineSeparator());
      }

      builder.append(describeNode(asSelectedNode(entry)));
      hasEntries = true;
    }

    // An empty collection puts an empty string on the clipboard. The null owner means nothing is
    // notified when the contents are later replaced.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(builder.toString()), null);
  }

  /**
   * The browser's entries are its directory nodes and file rows; each is described by its path
   * below the repository root and its URL.
   */
  private static SelectedNode asSelectedNode(Object entry) {
    if (entry instanceof SelectedNode) {
      return (SelectedNode) entry;
    }
    // Any entry that is not a SelectedNode must be a BrowserNode or a FileRow; any other type
    // fails the cast.
    final boolean directory = entry instanceof BrowserNode;
    final ModelPath path = directory ? ((BrowserNode) entry).getPath() : ((BrowserSession.FileRow) entry).getPath();
    final RepositoryUrl url = directory ? ((BrowserNode) entry).getUrl() : ((BrowserSession.FileRow) entry).getUrl();
    // Path and URL are read once here, so the adapter describes the entry as it was at copy time.
    return new SelectedNode() {
      public String getPath() {
        return path.getPath();
      }

      public RepositoryUrl getUrl() {
        return url;
      }
    };
  }

  @Override
  protected void perform(Object object) {
    // The raw-type bridges route Object calls into the NodeSelection versions; the argument must
    // be a NodeSelection.
    applyFilter((NodeSelection)object);
  }

  @Override
  protected boolean accepts(Object object) {
    return accepts((NodeSelection)object);
  }
}
