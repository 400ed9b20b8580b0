/*
 * Draws a changed-path node in the revision tree. It picks the icon by change kind, writes the
 * name followed by the copy source in a muted colour, and gives a type label from the change kind.
 * The Object overloads cast and forward to the typed methods.
 */
package talvatra;

import java.awt.Color;

import javax.swing.Icon;

final class RevisionRowRenderer implements NodeRenderer2 {
    private final ColorScheme pathFormatter;

    public RevisionRowRenderer(ColorScheme pathFormatter) {
        this.pathFormatter = pathFormatter;
    }

    public Icon defaultIcon() {
        // The default is the selected variant of the MODIFIED icon.
        return ActionIcons.iconFor(ChangeKind.MODIFIED, true);
    }

    public Icon iconFor(ChangedItem item, boolean selected, boolean focused) {
        // The focused flag, not the selected flag, chooses the selected icon variant.
        return ActionIcons.iconFor(item.getKind(), focused);
    }

    public void renderDetail(ChangedItem item, Color mutedColor, TextAppender sink) {
        String name = item.getName();
        // An empty name, as for the root node, is written as ".".
        sink.append(name.length() > 0 ? name : ".");

        RepositoryUrl sourceUrl = item.getCopySourceUrl();
        if (sourceUrl == null) return;

        sink.setColor(mutedColor);
        StringBuilder detail = new StringBuilder();
        detail.append(" (from ");
        // The source path appears only when it differs from the item's own URL. A copy from the
        // same URL at 5 reads " (from 5)"; a copy from another path at 7 reads " (from <formatted
        // path> at 7)".
        if (!sourceUrl.equals(item.getUrl())) {
            detail.append(pathFormatter.formatPath(sourceUrl));
            detail.append(" at ");
        }
        detail.append(item.getCopySourceRevision());
        detail.append(")");

        sink.append(detail.toString());
    }

    /**
     * out is not used; a null kind has no label, and a kind not tested here throws
     * ConsistencyException.
     */
    public String typeLabel(StringBuilder out, ChangedItem item) {
        ChangeKind kind = item.getKind();
        if (kind == null) {
            return null;
        } else if (kind == ChangeKind.ADDED) {
            return DirectoryStateInfo.getName(NodeFlags.ADDED);
        } else if (kind == ChangeKind.COPIED) {
            return DirectoryStateInfo.getName(NodeFlags.COPIED);
        } else if (kind == ChangeKind.REPLACED) {
            return DirectoryStateInfo.getName(NodeFlags.REPLACED);
        } else if (kind == ChangeKind.MODIFIED) {
            return DirectoryStateInfo.getName(NodeFlags.MODIFIED);
        } else if (kind == ChangeKind.REMOVED) {
            return DirectoryStateInfo.getName(NodeFlags.REMOVED);
        } else {
            throw new ConsistencyException();
        }
    }

    public String typeLabel(StringBuilder out, Object item) {
        return typeLabel(out, (ChangedItem) item);
    }

    public void renderDetail(Object item, Color mutedColor, TextAppender sink) {
        renderDetail((ChangedItem) item, mutedColor, sink);
    }

    public Icon iconFor(Object item, boolean selected, boolean focused) {
        return iconFor((ChangedItem) item, selected, focused);
    }
}
