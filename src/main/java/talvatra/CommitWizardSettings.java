package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The stored placement of the commit wizard, whose details can be expanded, and the choices its
 * pages keep: whether the message editor wraps lines and whether commits of several roots are
 * merged into one.
 */
public final class CommitWizardSettings extends ExpanderBounds {
    private boolean wrapLines = true;
    private boolean mergeEnabled;

    public CommitWizardSettings() {
    }

    public boolean isWrapLines() {
        return wrapLines;
    }

    public void setWrapLines(boolean wrapLines) {
        this.wrapLines = wrapLines;
    }

    public boolean isMergeEnabled() {
        return mergeEnabled;
    }

    public void setMergeEnabled(boolean mergeEnabled) {
        this.mergeEnabled = mergeEnabled;
    }

    @Override
    public void saveState(@NotNull StateWriter writer) {
        super.saveState(writer);
        writer.writeBoolean("wrapLines", wrapLines);
        writer.writeBoolean("mergeEnabled", mergeEnabled);
    }

    @Override
    public void loadState(@NotNull StateReader reader) throws ReadException {
        super.loadState(reader);
        wrapLines = reader.readBoolean("wrapLines", wrapLines);
        mergeEnabled = reader.readBoolean("mergeEnabled", mergeEnabled);
    }
}
