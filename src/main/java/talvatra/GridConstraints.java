package talvatra;

/**
 * A size group for grid tracks, shared by the columns or rows that must line up with each other,
 * such as the label columns of several panels.
 */
public final class GridConstraints extends RowLayout {
}
