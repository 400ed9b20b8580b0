package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

/**
 * The content of a file on disk that a document or a diff is read from.
 */
public class FileSource {
    private final File file;

    public FileSource(@NotNull File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }

    public String toString() {
        return file.getPath();
    }
}
