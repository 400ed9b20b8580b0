package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * How a search field's pattern is read: as plain text or as a regular expression.
 */
public final class SearchSettings implements Copyable {
    private boolean regex;

    public boolean isRegex() {
        return regex;
    }

    public void setRegex(boolean regex) {
        this.regex = regex;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeBoolean("regex", regex);
    }

    public void readFrom(@NotNull Reader reader) {
        regex = reader.readBoolean("regex", regex);
    }
}
