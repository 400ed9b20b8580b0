package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The character encoding a project reads its local text files with; null means the platform's
 * default encoding.
 */
public final class TextFileSettings implements Copyable {
    private String encoding;

    @Nullable
    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(@Nullable String encoding) {
        this.encoding = encoding;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeString("encoding", encoding);
    }

    /**
     * A missing key keeps the current encoding.
     */
    public void readFrom(@NotNull Reader reader) {
        encoding = reader.readString("encoding", encoding);
    }
}
