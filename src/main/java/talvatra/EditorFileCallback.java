package talvatra;

import java.io.File;
import java.io.IOException;

/**
 * Told by a file editor about the file it saved, and about a file it could not read or write.
 */
public interface EditorFileCallback {
    void handleFile(File file);

    void reportError(File file, IOException e);
}
