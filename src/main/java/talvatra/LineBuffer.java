package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the file a patch is applied to, changed hunk by hunk.
 */
final class LineBuffer {
    private final NormalizedLineReader reader;
    private final List lines = new ArrayList();

    LineBuffer(NormalizedLineReader reader) {
        this.reader = reader;
    }

    /**
     * Loads the file; a file that does not exist gives no lines.
     */
    void load(File file) throws IOException {
        lines.clear();
        if (file.isFile()) {
            lines.addAll(reader.readLines(file));
        }
    }

    List getLines() {
        return lines;
    }

    /**
     * Replaces count lines from index on by the given ones.
     */
    void replace(int index, int count, List replacement) {
        for (int i = 0; i < count; i++) {
            lines.remove(index);
        }
        lines.addAll(index, replacement);
    }
}
