/*
 * Draws directory-tree nodes: a composite icon, the display name followed by revision text, and an
 * HTML tooltip. One OverlayBuilder with five layers is created in the constructor, and each
 * updateIcon call changes it in place. The call sets the base status icon, toggles the lock,
 * switch and tree-conflict badges, and picks a status overlay from a 3x3 grid by two child states.
 * The returned icon is the same object every time, so it reflects the last node updated.
 * getPropertyState picks remote or local state per settings, and findChangeSet walks an optional
 * chain of change-set objects.
 */
package talvatra;

import java.awt.Color;
import java.text.DateFormat;

import javax.swing.Icon;

import com.miratra.svn.status.RemoteStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NodeRenderer implements NodeRenderer2 {
  private static final IconFactory iconFactory = new IconFactory(Icons.getDirectoryChanges(), 16, 9, 0);

  /**
   * The first index comes from the settings-chosen state and the second from the local child
   * state, both via statusIndex; [0][0] is used when neither is modified or conflicted, and it
   * also serves as the blank icon.
   */
  private static final Icon[][] overlayIcons = {
    {iconFactory.getIcon(0, 0), iconFactory.getIcon(0, 1), iconFactory.getIcon(0, 2)},
    {iconFactory.getIcon(1, 0), iconFactory.getIcon(1, 1), iconFactory.getIcon(1, 2)},
    {iconFactory.getIcon(2, 0), iconFactory.getIcon(2, 1), iconFactory.getIcon(2, 2)}
  };

  private final DateFormat dateFormat;
  private final StatusSettings settings;
  private final ChangeSetContext changeSets;
  private final boolean remoteEnabled;

  private final OverlayBuilder baseIcon;
  private final OverlayLayer baseLayer;
  private final OverlayLayer lockLayer;
  private final OverlayLayer switchLayer;
  private final OverlayLayer conflictLayer;
  private final OverlayLayer statusLayer;

  public static Icon getBlankIcon() {
    return overlayIcons[0][0];
  }

  public NodeRenderer(DateFormat dateFormat, StatusSettings settings, ChangeSetContext changeSets, boolean remoteEnabled) {
    this.dateFormat = dateFormat;
    this.settings = settings;
    this.changeSets = changeSets;
    this.remoteEnabled = remoteEnabled;

    final Icon baseStatusIcon = StatusIcon.forState(NodeFlags.NORMAL).getIcon(false);
    baseIcon = new OverlayBuilder(baseStatusIcon.getIconWidth() + 6, baseStatusIcon.getIconHeight());

    baseLayer = baseIcon.newLayer();

    lockLayer = baseIcon.newLayer();
    lockLayer.setPosition(1, 4);
    lockLayer.setIcon(Icons.getBadgeWcLocked());

    switchLayer = baseIcon.newLayer();
    switchLayer.setPosition(1, 10);
    switchLayer.setIcon(Icons.getBadgeSwitched());

    conflictLayer = baseIcon.newLayer();
    conflictLayer.setPosition(12, 0);
    conflictLayer.setIcon(Icons.getBadgeTreeConflict());

    statusLayer = baseIcon.newLayer();
    statusLayer.setPosition(15, 0);
  }

  /**
   * Shows every badge layer at once, over whatever base and status icons the last updateIcon call
   * left in place.
   */
  public Icon defaultIcon() {
    lockLayer.setVisible(true);
    switchLayer.setVisible(true);
    conflictLayer.setVisible(true);
    statusLayer.setVisible(true);

    return baseIcon;
  }

  public Icon getNodeIcon(LogEntry3 nodeBase, boolean selected, boolean leaf) {
    // Uses the remote flag fixed at construction; the leaf argument is not used.
    return updateIcon(nodeBase, selected, remoteEnabled);
  }

  public void decorate(LogEntry3 nodeBase, Color color,
                       TextAppender textAppender) {
    // The name is appended before the colour change, so only the revision suffix, which may be
    // null, gets the given colour.
    textAppender.append(getDisplayPath(nodeBase));
    textAppender.setColor(color);
    textAppender.append(getRevisionText(nodeBase));
  }

  @Nullable
  public String getTooltip(StringBuilder sb, LogEntry3 uiNode) {
    // With a null relative path, the other overload puts a null value in the Path field instead of
    // adding Relative Path.
    return getTooltip(sb, uiNode, null);
  }

  @Nullable
  public String getTooltip(StringBuilder sb, @NotNull LogEntry3 nodeBase, @Nullable String relativePath) {
    final NodeFlags nodeFlags = nodeBase.getFlags();
    // Nodes without flags get no tooltip at all.
    if (nodeFlags == null) {
      return null;
    }

    final HtmlTooltipBuilder builder = new HtmlTooltipBuilder(sb, dateFormat);

    builder.start();

    final EntryPath entryPath = nodeBase.getEntryPath();

    // Only directories get the full report; any other node is described as unscanned.
    if (nodeBase.isDirectory()) {
      builder.startLine(false);
      builder.append("<b>");
      builder.append(DirectoryStateInfo.getName(nodeFlags));
      if (entryPath.isRoot()) {
        builder.append(", Root");
      } else if (nodeBase.isExternal()) {
        builder.append(", External");
      }
      if (nodeBase.isSwitched()) builder.append(", Switched");
      if (nodeBase.isLocked()) builder.append(", Working Copy locked");
      // Obstruction is checked before the general changed test, so an obstructed node reads only
      // "Remotely Obstructed".
      if (nodeBase.getRemoteStatus() == RemoteStatus.OBSTRUCTED) {
        builder.append(", Remotely Obstructed");
      } else if (RemoteStatus.isChanged(nodeBase.getRemoteStatus())) {
        builder.append(", Remotely Changed");
      }
      builder.append("</b>");
      builder.endLine();

      if (nodeBase.getTreeConflict() != null) {
        builder.startLine(false);
        builder.append("Tree conflict: " + nodeBase.getTreeConflict().getDescription());
        builder.endLine();
      }

      final PropertyState remoteChildState = getPropertyState(nodeBase);
      final PropertyState localChildState = nodeBase.getLocalChildState();

      // For example, a modified settings-chosen state with a NONE local state gives "Remote
      // modified children.".
      if (remoteChildState != PropertyState.NONE || localChildState != PropertyState.NONE) {
        builder.startLine(false);
        if (remoteChildState != PropertyState.NONE) {
          if (localChildState != PropertyState.NONE) {
            builder.append("<b>Local</b> and <b>Remote</b>");
          } else {
            builder.append("<b>Remote</b>");
          }
        } else {
          builder.append("<b>Local</b>");
        }
        builder.append(" modified children.");
        builder.endLine();
      }

      // The value shown is the entry's own relative path; the argument only decides whether this
      // branch is taken.
      if (!entryPath.isRoot() && relativePath != null) {
        builder.addTextField("Relative Path", entryPath.getRelativePath());
      } else {
        builder.addTextField("Path", relativePath);
      }
      builder.addTextField("URL", nodeBase.getUrl() != null ? nodeBase.getUrl().asString() : null);
      builder.addField(StatusColumns.getRevisionTitle(), nodeBase.getRevision());
      builder.addTextField(StatusColumns.getCopyFromTitle(), nodeBase.getLastChangedAuthor() != null ? nodeBase.getLastChangedAuthor() + " (" + nodeBase.getLastChangedRevision() + ")" : null);
      builder.addField(StatusColumns.getLastChangedDateTitle(), nodeBase.getLastChangedDate());
      builder.addField(StatusColumns.getCommittedDateTitle(), nodeBase.getCommittedDate());
      builder.addField(StatusColumns.getLockTitle(), nodeBase.getLockOwner());

      builder.addTextField(StatusColumns.getChangelistTitle(), nodeBase.getChangelist());

      builder.addTextField("Depth", nodeBase.getDepth() != null ? DepthNames.toLabel(nodeBase.getDepth()) : null);

      final ChangeSet changeSet = findChangeSet(changeSets, nodeBase);
      if (changeSet != null) {
        // The message is HTML-escaped because the tooltip is built as HTML.
        builder.addTextField("Contained in Change Set", StringUtils.escapeHtml(changeSet.getShortMessage()));
      }
      builder.endSection();

      final StringBuilder details = new StringBuilder();
      details.append("State Details: ");
      details.append(DirectoryStateInfo.getDescription(nodeFlags));
      if (nodeBase.isSwitched()) details.append(" The directory has been switched (relative to its parent).");
      if (nodeBase.isLocked()) details.append(" The directory is locked, please perform a Cleanup.");
      builder.appendNote(details.toString());
    } else {
      builder.appendLine("<b>Unscanned</b>");
      builder.appendLine("The directory has not been scanned yet.");
      builder.appendLine("Expand the directory to scan it.");
      builder.addTextField("Full Path", entryPath.getRelativePath());
    }

    builder.finish();

    return builder.build();
  }


  public String getDisplayPath(LogEntry3 nodeBase) {
    // The root shows its absolute file path, and any other node shows just its name.
    if (nodeBase.getPath().isRoot()) {
      return nodeBase.getEntryPath().getFile().getAbsolutePath();
    } else {
      return nodeBase.getName();
    }
  }

  @Nullable
  public String getRevisionText(LogEntry3 nodeBase) {
    final NodeFlags flags = nodeBase.getFlags();
    // Missing and unversioned entries have no revision to show.
    if (flags == null || flags == NodeFlags.MISSING || flags == NodeFlags.UNVERSIONED) {
      return null;
    }

    final Long entryRevision = nodeBase.getRevisionValue();
    final Long entryPinnedRevision = nodeBase.getPinnedRevision();

    // For a pinned external at revision 10, a pin of 10 gives " (10, fixed)" and a pin of 12 gives
    // " (10, updates to 12)"; a pin of -1 skips this branch.
    if (nodeBase.isExternal() && entryPinnedRevision != null && entryPinnedRevision != -1) {
      final StringBuilder sb = new StringBuilder();
      sb.append(" (");
      appendDepth(nodeBase, sb);
      sb.append(entryRevision);
      if (CompareUtil.equalsNullSafe(nodeBase.getPinnedRevision(), entryRevision)) {
        sb.append(", fixed)");
      } else {
        sb.append(", updates to ");
        sb.append(entryPinnedRevision.longValue());
        sb.append(")");
      }
      return sb.toString();
    }

    // A dirty node with a revision shows it as " (10)", or with a non-default depth label and "; "
    // placed before the number.
    if (nodeBase.getRevisionValue() != null && nodeBase.isDirty()) {
      final StringBuilder sb = new StringBuilder();
      sb.append(" (");
      appendDepth(nodeBase, sb);
      sb.append(entryRevision);
      sb.append(")");
      return sb.toString();
    }

    final DepthSetting depth = nodeBase.getDepth();
    // Otherwise only a non-default depth is shown; a default or null depth gives null.
    if (depth != null && depth != DepthSetting.DEFAULT) {
      return " (" + DepthNames.toLabel(depth) + ")";
    } else {
      return null;
    }
  }

  /**
   * Each call overwrites the shared layers, so the returned icon must be painted before the next
   * node is updated.
   */
  public Icon updateIcon(LogEntry3 nodeBase, boolean selected, boolean remoteEnabled) {
    statusLayer.setIcon(null);

    // Non-directories get the unscanned icon with every badge and the status overlay hidden.
    if (!nodeBase.isDirectory()) {
      baseLayer.setIcon(StatusIcon.UNSCANNED.getIcon(selected));
      switchLayer.setVisible(false);
      lockLayer.setVisible(false);
      conflictLayer.setVisible(false);
      statusLayer.setVisible(false);
      return baseIcon;
    }

    final StatusIcon statusIcon;
    // When remote mode is on and the node lies in a change set, the unscanned icon replaces the
    // node's own state icon.
    if (!remoteEnabled || findChangeSet(changeSets, nodeBase) == null) {
      statusIcon = StatusIcon.forState(nodeBase.getFlags());
    } else {
      statusIcon = StatusIcon.UNSCANNED;
    }
    // Root, external and unversioned nodes get the detailed variant of the status icon.
    final boolean detailed = nodeBase.getPath().isRoot() || nodeBase.isExternal() || nodeBase.getFlags() == NodeFlags.UNVERSIONED;
    baseLayer.setIcon(statusIcon.getVariantIcon(selected, detailed));

    switchLayer.setVisible(nodeBase.isSwitched());
    lockLayer.setVisible(nodeBase.isLocked());
    conflictLayer.setVisible(nodeBase.getTreeConflict() != null);
    final PropertyState remoteChildState = getPropertyState(nodeBase);
    // For example, a conflicted settings-chosen state with a modified local child state selects
    // overlayIcons[2][1].
    statusLayer.setIcon(overlayIcons[statusIndex(remoteChildState)][statusIndex(nodeBase.getLocalChildState())]);

    return baseIcon;
  }

  private void appendDepth(LogEntry3 nodeBase, StringBuilder sb) {
    final DepthSetting depth = nodeBase.getDepth();
    if (depth != null && depth != DepthSetting.DEFAULT) {
      sb.append(DepthNames.toLabel(depth));
      sb.append("; ");
    }
  }

  private PropertyState getPropertyState(LogEntry3 nodeBase) {
    // With no settings, the state is NONE, which leaves the first overlay index at 0 and drops
    // that side of the tooltip's children line.
    if (settings == null) {
      return PropertyState.NONE;
    }

    if (settings.useRemoteState()) {
      return nodeBase.getRemoteState();
    } else {
      return nodeBase.getLocalState();
    }
  }

  /**
   * Maps CONFLICTED to 2, MODIFIED to 1 and every other state, null included, to 0, matching the
   * overlay grid's indexes.
   */
  private static int statusIndex(PropertyState state) {
    if (state == PropertyState.CONFLICTED) {
      return 2;
    }
    if (state == PropertyState.MODIFIED) {
      return 1;
    }
    return 0;
  }

  @Nullable
  private static ChangeSet findChangeSet(@Nullable ChangeSetContext c, LogEntry3 n) {
    if (c == null) {
      return null;
    }

    final ChangeSetHolder h = c.getChangeSets();
    if (h == null) {
      return null;
    }

    final ChangeSetManager m = h.getChangeSetManager();
    if (m == null) {
      return null;
    }

    return m.findChangeSet(n.getPath());
  }

  /**
   * The three adapters below cast to LogEntry3, so they accept only nodes of that type.
   */
  public String typeLabel(StringBuilder sb, Object node) {
    return getTooltip(sb, (LogEntry3)node);
  }

  public void renderDetail(Object node, Color color, TextAppender textAppender) {
    decorate((LogEntry3)node, color, textAppender);
  }

  public Icon iconFor(Object node, boolean selected, boolean leaf) {
    return getNodeIcon((LogEntry3)node, selected, leaf);
  }
}
