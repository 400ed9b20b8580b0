package talvatra;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The character encoding a project reads its local text files with; null means the platform's
 * default encoding.
 */
public final class TextFileSettings implements Copyable, DiffFactory {
    private String encoding;

    @Nullable
    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(@Nullable String encoding) {
        this.encoding = encoding;
    }

    /**
     * Reads the source's lines in this encoding.
     */
    public List<String> createSource(@NotNull FileSource source) throws IOException {
        Charset charset = encoding != null ? Charset.forName(encoding) : Charset.defaultCharset();
        List<String> lines = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new InputStreamReader(source.openStream(), charset));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                lines.add(line);
            }
        } finally {
            in.close();
        }
        return lines;
    }

    /**
     * Move-detection options that compare text in this encoding.
     */
    public DefaultSmartMoveOptions createOptions(OperationProgress progress) {
        return new DefaultSmartMoveOptions(progress, getEncoding());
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
