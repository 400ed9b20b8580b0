package talvatra;

import java.util.Comparator;

/**
 * Orders tree items by their path below the working-copy root, then by their file.
 */
final class ItemComparator implements Comparator<TreeItem> {

    @Override
    public int compare(TreeItem a, TreeItem b) {
        int result = a.getPath().getRelativePath().compareTo(b.getPath().getRelativePath());
        return result != 0 ? result : a.getFile().compareTo(b.getFile());
    }
}
