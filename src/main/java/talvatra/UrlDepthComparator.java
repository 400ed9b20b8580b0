package talvatra;

import java.util.Comparator;

/**
 * Orders repository URLs by the depth of their path, shallow ones first; URLs of the same depth
 * by their path.
 */
final class UrlDepthComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        String path1 = ((RepositoryUrl) o1).getPath();
        String path2 = ((RepositoryUrl) o2).getPath();
        int result = CompareUtil.compareInts(depthOf(path1), depthOf(path2));
        return result != 0 ? result : path1.compareTo(path2);
    }

    private static int depthOf(String path) {
        int depth = 0;
        for (int i = 0; i < path.length(); i++) {
            if (path.charAt(i) == '/' && i < path.length() - 1) {
                depth++;
            }
        }
        return depth;
    }
}
