package talvatra;

/**
 * Decides which rows of a table are shown.
 */
interface RowFilter {
    boolean accept(Object row);
}
