package talvatra;

import java.io.File;
import java.util.Comparator;

/**
 * Orders working-copy items by their path.
 */
final class PathComparators {
    /**
     * Compares entry paths, path nodes or files by their absolute path.
     */
    public static final Comparator DEFAULT = new Comparator() {
        public int compare(Object a, Object b) {
            return fileOf(a).getAbsolutePath().compareTo(fileOf(b).getAbsolutePath());
        }
    };

    private PathComparators() {
    }

    private static File fileOf(Object item) {
        if (item instanceof PathNode) {
            return ((PathNode) item).getFile();
        }
        return item instanceof EntryPath ? ((EntryPath) item).getFile() : (File) item;
    }
}
