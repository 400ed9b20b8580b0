package talvatra;

/**
 * Marks the tracks of several panels as one group that is meant to line up, such as their label
 * columns.
 */
public final class GridConstraints extends RowLayout {
}
