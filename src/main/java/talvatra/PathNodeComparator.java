package talvatra;

import java.util.Comparator;

/**
 * Orders the changed paths of one log entry by path, so a parent comes before the paths below it.
 */
final class PathNodeComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        String path1 = ((HistoryNode) o1).getPath().toString();
        String path2 = ((HistoryNode) o2).getPath().toString();
        return path1.compareTo(path2);
    }
}
