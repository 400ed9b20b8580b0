/*
 * Maps working-copy entries, each cast to EntryPath, to their local files in the collection's
 * iteration order; any other element type throws ClassCastException.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The local files of working-copy entries.
 */
final class EntryFiles {
    private EntryFiles() {
    }

    public static List<File> toFiles(Collection entries) {
        List<File> files = new ArrayList<File>(entries.size());
        for (Object entry : entries) {
            files.add(((EntryPath) entry).getFile());
        }
        return files;
    }
}
