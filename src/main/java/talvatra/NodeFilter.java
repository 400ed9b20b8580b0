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
      // Beyond the base checks, needs a node revision or at least one entry.
      return selection.getNodeRevision() != null || selection.getCount() > 0;
    }
  }

  protected final void applyFilter(@NotNull NodeSelection selection) {
    NodeRevision nodeRevision = selection.getNodeRevision();
    // A node revision takes precedence over the entries.
    if (nodeRevision != null) {
      this.showNodes(Collections.singleton(nodeRevision));
    } else {
      this.showNodes(selection.getEntries());
    }

  }

  /**
   * One description per line, joined by the platform separator with no trailing one. An empty
   * collection gives an empty description.
   */
  private void showNodes(Collection entries) {
    StringBuilder builder = new StringBuilder();
    boolean hasEntries = false;

    for (Object entry : entries) {
      if (hasEntries) {
        builder.append(Platform.getLineSeparator());
      }

      builder.append(describeNode((SelectedNode) entry));
      hasEntries = true;
    }

    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(builder.toString()), null);
  }

  @Override
  protected void perform(Object object) {
    applyFilter((NodeSelection)object);
  }

  @Override
  protected boolean accepts(Object object) {
    return accepts((NodeSelection)object);
  }
}
