package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.jetbrains.annotations.NotNull;

/**
 * The text of a file as the file editor edits it: read in its encoding, with the line separator
 * it is saved with (the one the file used, unless its svn:eol-style says otherwise).
 */
public final class EditorDocument {
    private final File file;
    private final String encoding;
    private final String text;
    private String lineSeparator;

    private EditorDocument(File file, String encoding, String text, String lineSeparator) {
        this.file = file;
        this.encoding = encoding;
        this.text = text;
        this.lineSeparator = lineSeparator;
    }

    /**
     * Reads the file in the encoding (null: the platform's); its lines are kept with "\n".
     */
    public static EditorDocument load(@NotNull File file, String encoding) throws IOException {
        Charset charset = encoding != null ? Charset.forName(encoding) : Charset.defaultCharset();
        String content = new String(Files.readAllBytes(file.toPath()), charset);
        String separator = content.contains("\r\n") ? "\r\n" : content.contains("\r") ? "\r"
                : content.contains("\n") ? "\n" : System.getProperty("line.separator");
        String text = content.replace("\r\n", "\n").replace('\r', '\n');
        return new EditorDocument(file, encoding, text, separator);
    }

    public File getFile() {
        return file;
    }

    /**
     * The encoding the file was read in; null for the platform's.
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * The text with "\n" line ends.
     */
    public String getText() {
        return text;
    }

    public synchronized String getLineSeparator() {
        return lineSeparator;
    }

    public synchronized void setLineSeparator(String lineSeparator) {
        this.lineSeparator = lineSeparator;
    }

    /**
     * The text as it is written to the file: with the document's line separator.
     */
    public String toFileText(String editedText) {
        return editedText.replace("\n", getLineSeparator());
    }
}
