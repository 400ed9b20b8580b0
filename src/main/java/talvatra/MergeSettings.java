package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The merge options a project remembers: whether ancestry is ignored and whether the merge is
 * forced. Both start false.
 */
public final class MergeSettings implements Copyable {
    private boolean ignoreAncestry;
    private boolean force;

    public boolean isIgnoreAncestry() {
        return ignoreAncestry;
    }

    public void setIgnoreAncestry(boolean ignoreAncestry) {
        this.ignoreAncestry = ignoreAncestry;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeBoolean("ignoreAncestry", ignoreAncestry);
        writer.writeBoolean("force", force);
    }

    /**
     * Missing keys keep the current values.
     */
    public void readFrom(@NotNull Reader reader) {
        ignoreAncestry = reader.readBoolean("ignoreAncestry", ignoreAncestry);
        force = reader.readBoolean("force", force);
    }
}
