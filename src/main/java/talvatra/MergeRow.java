/*
 * One row of the merge selection table, wrapping a suggested move with a check flag and the single
 * revision link currently chosen from that move's revisions. New rows start checked, with the
 * first revision chosen. The chosen link can only be replaced by another member of the same move.
 * describeChange writes a short sentence for that link and colors only the connecting words.
 */
package talvatra;

import java.awt.Color;

final class MergeRow implements Displayable {
    private final SuggestedMove group;
    private MoveLink selectedRevision;
    private boolean selected;

    public MergeRow(SuggestedMove group) {
        this.group = group;
        // The move must have at least one revision; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        this.selectedRevision = (MoveLink) group.getRevisions().get(0);
        this.selected = true;
    }

    public String getLabel() {
        return this.group.getPath().getDisplayPath();
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean aFlag) {
        this.selected = aFlag;
    }

    public SuggestedMove getGroup() {
        return this.group;
    }

    public EntryPath getPath() {
        return this.group.getPath();
    }

    public MoveLink getSelectedRevision() {
        MoveLink result = this.selectedRevision;
        if (result == null) throw new IllegalStateException("@NotNull method must not return null");
        return result;
    }

    public void setSelectedRevision(MoveLink rev) {
        // Keeps the invariant that the chosen link always belongs to this row's own move.
        Assert.require(this.group.getRevisions().contains(rev));
        this.selectedRevision = rev;
    }

    public void describeChange(TextAppender buffer, Color highlight) {
        EntryPath fromPath = this.selectedRevision.getFromPath();
        EntryPath fromParent = fromPath.getParent(true);
        String fromName = fromPath.getName();

        EntryPath toPath = this.selectedRevision.getToPath();
        EntryPath toParent = toPath.getParent(true);
        String toName = toPath.getName();

        if (CompareUtil.equalsNullSafe((Object) fromName, (Object) toName)) {
            String fromParentName = fromParent.getName();
            String toParentName = toParent.getName();

            // When both parents also share a name, such as x/util and y/util, the full display
            // paths are used so the two ends can be told apart.
            if (CompareUtil.equalsNullSafe((Object) fromParentName, (Object) toParentName)) {
                fromParentName = fromParent.getDisplayPath();
                toParentName = toParent.getDisplayPath();
            }

            buffer.append(fromName);
            // The current color is saved and restored around each highlighted phrase, so only the
            // connecting words take the highlight.
            Color color = buffer.getColor();
            buffer.setColor(highlight);
            buffer.append(" moved from ");
            buffer.setColor(color);
            buffer.append(fromParentName);
            buffer.setColor(highlight);
            buffer.append(" to ");
            buffer.setColor(color);
            buffer.append(toParentName);
        } else if (CompareUtil.equalsNullSafe(fromParent, toParent)) {
            buffer.append(fromPath.getName());
            Color oldColor = buffer.getColor();
            buffer.setColor(highlight);
            buffer.append(" renamed to ");
            buffer.setColor(oldColor);
            buffer.append(toPath.getName());
        } else {
            buffer.append(fromPath.getName());
            Color previousColor = buffer.getColor();
            buffer.setColor(highlight);
            buffer.append(" moved and renamed to ");
            buffer.setColor(previousColor);
            buffer.append(toPath.getName());
        }
    }
}
