package talvatra;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

/**
 * Base of settings objects that save and load their state through saveState and loadState, which
 * subclasses extend with their own entries.
 */
public abstract class AbstractSettings implements Copyable {
    protected AbstractSettings() {
    }

    /**
     * The base keeps no entries of its own; subclasses call it first and then write theirs.
     */
    public void saveState(@NotNull SettingsWriter writer) {
    }

    /**
     * The base keeps no entries of its own; subclasses call it first and then read theirs.
     */
    public void loadState(@NotNull Reader reader) {
    }

    /**
     * The given pair, or a new pair of the two colors when there is none yet.
     */
    protected static ColorPair withDefault(ColorPair pair, Color normalColor, Color selectedColor) {
        return pair != null ? pair : new ColorPair(normalColor, selectedColor);
    }
}
