package talvatra;

/**
 * One of the filters a tree table applies to the rows of its file table, in addition to its own.
 */
public interface Item2 extends RowFilter {
}
