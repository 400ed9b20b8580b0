package talvatra;

import java.util.Comparator;

/**
 * Gives a file table its standard extra column and the order of the tree's directories.
 */
interface ColumnProvider {
    /**
     * A new instance of the standard extra column.
     */
    Row2 createColumn();

    /**
     * The order of directories in the tree.
     */
    Comparator getSorter();
}
