/*
 * Collects a merge's source files with their labels, admitting each only after its opening bytes
 * are scanned; both getters return read-only views of two lists kept in step by index.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Checks the files a three-way merge reads: each must be text; the first bytes up to the limit
 * are examined for a NUL byte.
 */
final class FileMerger {
    private final int limit;
    private final List<File> sources = new ArrayList<File>();
    private final List<String> labels = new ArrayList<String>();

    FileMerger(int limit) {
        this.limit = limit;
    }

    public void addSource(File file, String label) throws BinaryFileException, IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The buffer never exceeds the limit, so a limit of 0 reads nothing and accepts any
            // file.
            byte[] buffer = new byte[Math.min(limit, 8192)];
            int read;
            int total = 0;
            // Whole reads are scanned, so with a limit of 10000 a second read may bring the total
            // to 16384.
            while (total < limit && (read = in.read(buffer)) > 0) {
                for (int i = 0; i < read; i++) {
                    if (buffer[i] == 0) {
                        throw new BinaryFileException(file.getName());
                    }
                }
                total += read;
            }
        } finally {
            in.close();
        }
        // Reached only when no NUL was found, so a rejected or unreadable file leaves both lists
        // unchanged.
        sources.add(file);
        labels.add(label);
    }

    public List<File> getSources() {
        return Collections.unmodifiableList(sources);
    }

    public List<String> getLabels() {
        return Collections.unmodifiableList(labels);
    }
}
