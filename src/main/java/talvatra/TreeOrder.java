package talvatra;

import java.util.Comparator;

/**
 * Orders of paths in a tree. The comparators take ModelPaths, EntryPaths, ScanTargets and log
 * entries (by their paths).
 */
public final class TreeOrder {
    /**
     * By path, segment by segment, so a directory's entries follow the directory.
     */
    public static final Comparator NATURAL = new PathComparator(false);
    /**
     * Shallower paths first; paths of the same depth by path.
     */
    public static final Comparator PARENTS_FIRST = new PathComparator(true);

    private TreeOrder() {
    }

    static String pathOf(Object item) {
        if (item instanceof ScanTarget) {
            item = ((ScanTarget) item).getPath();
        } else if (item instanceof EntryPath) {
            item = ((EntryPath) item).getModelPath();
        } else if (item instanceof LogEntry3) {
            item = ((LogEntry3) item).getPath();
        }
        return item instanceof RepositoryPath ? ((RepositoryPath) item).getRelativePath() : String.valueOf(item);
    }

    private static final class PathComparator implements Comparator {
        private final boolean parentsFirst;

        PathComparator(boolean parentsFirst) {
            this.parentsFirst = parentsFirst;
        }

        public int compare(Object o1, Object o2) {
            String[] path1 = split(pathOf(o1));
            String[] path2 = split(pathOf(o2));
            if (parentsFirst && path1.length != path2.length) {
                return path1.length < path2.length ? -1 : 1;
            }
            for (int i = 0; i < Math.min(path1.length, path2.length); i++) {
                int result = path1[i].compareTo(path2[i]);
                if (result != 0) {
                    return result;
                }
            }
            return path1.length - path2.length;
        }

        private static String[] split(String path) {
            return path.length() == 0 ? new String[0] : path.split("/");
        }
    }
}
