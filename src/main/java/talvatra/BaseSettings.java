package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the compare settings: how whitespace and line endings count when two files are compared.
 * Subclasses extend save and load with their own entries.
 */
public abstract class BaseSettings implements Copyable {
    private boolean ignoreAllWhitespace;
    private boolean ignoreAmountOfWhitespace;
    private boolean ignoreEolStyle;

    /**
     * Adds the types the base entries need to a subclass's registry. The base entries are plain
     * values, so there is no type of its own to add.
     */
    protected static void registerDefaults(@NotNull RegistryBuilder registryBuilder) {
    }

    public boolean isIgnoreAllWhitespace() {
        return ignoreAllWhitespace;
    }

    public void setIgnoreAllWhitespace(boolean ignoreAllWhitespace) {
        this.ignoreAllWhitespace = ignoreAllWhitespace;
    }

    public boolean isIgnoreAmountOfWhitespace() {
        return ignoreAmountOfWhitespace;
    }

    public void setIgnoreAmountOfWhitespace(boolean ignoreAmountOfWhitespace) {
        this.ignoreAmountOfWhitespace = ignoreAmountOfWhitespace;
    }

    public boolean isIgnoreEolStyle() {
        return ignoreEolStyle;
    }

    public void setIgnoreEolStyle(boolean ignoreEolStyle) {
        this.ignoreEolStyle = ignoreEolStyle;
    }

    public void save(@NotNull SettingsWriter writer) {
        writer.writeBoolean("ignoreAllWhitespace", ignoreAllWhitespace);
        writer.writeBoolean("ignoreAmountOfWhitespace", ignoreAmountOfWhitespace);
        writer.writeBoolean("ignoreEolStyle", ignoreEolStyle);
    }

    /**
     * An absent entry keeps the current value.
     */
    public void load(@NotNull Reader reader) {
        ignoreAllWhitespace = reader.readBoolean("ignoreAllWhitespace", ignoreAllWhitespace);
        ignoreAmountOfWhitespace = reader.readBoolean("ignoreAmountOfWhitespace", ignoreAmountOfWhitespace);
        ignoreEolStyle = reader.readBoolean("ignoreEolStyle", ignoreEolStyle);
    }
}
