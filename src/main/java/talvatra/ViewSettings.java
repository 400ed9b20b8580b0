/*
 * Holds the graph's display options as plain mutable fields that setters overwrite directly;
 * writeTo saves each one under a fixed key, and readFrom loads them back under the same keys with
 * the current field values as defaults, so reading into a fresh instance restores whatever was
 * stored and leaves the initial values for anything absent.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * What the revision graph shows: tags, dates, dead revisions and tags, cleared revisions, whether
 * equal locations are joined, and the branch filter pattern (null shows all branches).
 */
public final class ViewSettings implements Copyable {
    /**
     * The only option that starts on; the other flags start false and the branch filter starts
     * null.
     */
    private boolean showTags = true;
    private boolean showDates;
    private boolean showDeadRevisions;
    private boolean showDeadTags;
    private boolean showClearedRevisions;
    private boolean joinSameLocations;
    private String branchFilter;

    public boolean isShowTags() {
        return showTags;
    }

    public void setShowTags(boolean showTags) {
        this.showTags = showTags;
    }

    public boolean isShowDates() {
        return showDates;
    }

    public void setShowDates(boolean showDates) {
        this.showDates = showDates;
    }

    public boolean isShowDeadRevisions() {
        return showDeadRevisions;
    }

    public void setShowDeadRevisions(boolean showDeadRevisions) {
        this.showDeadRevisions = showDeadRevisions;
    }

    public boolean isShowDeadTags() {
        return showDeadTags;
    }

    public void setShowDeadTags(boolean showDeadTags) {
        this.showDeadTags = showDeadTags;
    }

    public boolean isShowClearedRevisions() {
        return showClearedRevisions;
    }

    public void setShowClearedRevisions(boolean showClearedRevisions) {
        this.showClearedRevisions = showClearedRevisions;
    }

    public boolean isJoinSameLocations() {
        return joinSameLocations;
    }

    public void setJoinSameLocations(boolean joinSameLocations) {
        this.joinSameLocations = joinSameLocations;
    }

    public String getBranchFilter() {
        return branchFilter;
    }

    /**
     * Stored exactly as given, even when it is no valid pattern.
     */
    public void setBranchFilter(String branchFilter) {
        this.branchFilter = branchFilter;
    }

    /**
     * The key strings here must match those in readFrom one for one; renaming a key on only one
     * side makes that option silently fall back to its current value when read.
     */
    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeBoolean("showTags", showTags);
        writer.writeBoolean("showDates", showDates);
        writer.writeBoolean("showDeadRevisions", showDeadRevisions);
        writer.writeBoolean("showDeadTags", showDeadTags);
        writer.writeBoolean("showClearedRevisions", showClearedRevisions);
        writer.writeBoolean("joinSameLocations", joinSameLocations);
        // branchFilter may be null here and is handed to the writer as it is.
        writer.writeString("branchFilter", branchFilter);
    }

    /**
     * Missing keys keep the current values.
     */
    public void readFrom(@NotNull Reader reader) {
        // Each read passes the field itself as the default, so reading into a new instance with no
        // stored keys leaves showTags true and every other flag false.
        showTags = reader.readBoolean("showTags", showTags);
        showDates = reader.readBoolean("showDates", showDates);
        showDeadRevisions = reader.readBoolean("showDeadRevisions", showDeadRevisions);
        showDeadTags = reader.readBoolean("showDeadTags", showDeadTags);
        showClearedRevisions = reader.readBoolean("showClearedRevisions", showClearedRevisions);
        joinSameLocations = reader.readBoolean("joinSameLocations", joinSameLocations);
        branchFilter = reader.readString("branchFilter", branchFilter);
    }
}
