package talvatra;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

/**
 * Base of settings objects that save and load their state through saveState and loadState, which
 * subclasses extend with their own entries.
 */
public abstract class AbstractSettings implements Copyable {
    private ColorPair branch;
    private ColorPair normalRevision;
    private ColorPair deadRevision;

    protected AbstractSettings() {
    }

    /**
     * The colors of branch nodes; like the subclasses' getters, this writes its default back.
     */
    public ColorPair getBranch() {
        branch = withDefault(branch, Color.getHSBColor(.6f, .2f, .9f), Color.getHSBColor(.6f, .4f, .5f));
        return branch;
    }

    public ColorPair getNormalRevision() {
        normalRevision = withDefault(normalRevision, Color.WHITE, new Color(184, 207, 229));
        return normalRevision;
    }

    public ColorPair getDeadRevision() {
        deadRevision = withDefault(deadRevision, new Color(235, 235, 235), Color.GRAY);
        return deadRevision;
    }

    /**
     * Writes the base entries; subclasses call it first and then write theirs.
     */
    public void saveState(@NotNull SettingsWriter writer) {
        writer.writeObject("branch", branch);
        writer.writeObject("normalRevision", normalRevision);
        writer.writeObject("deadRevision", deadRevision);
    }

    /**
     * Reads the base entries; subclasses call it first and then read theirs.
     */
    public void loadState(@NotNull Reader reader) {
        branch = (ColorPair) reader.readObject("branch", (Copyable) null);
        normalRevision = (ColorPair) reader.readObject("normalRevision", (Copyable) null);
        deadRevision = (ColorPair) reader.readObject("deadRevision", (Copyable) null);
    }

    /**
     * The given pair, or a new pair of the two colors when there is none yet.
     */
    protected static ColorPair withDefault(ColorPair pair, Color normalColor, Color selectedColor) {
        return pair != null ? pair : new ColorPair(normalColor, selectedColor);
    }
}
