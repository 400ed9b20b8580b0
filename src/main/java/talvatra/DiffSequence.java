package talvatra;

/**
 * The two sides a line diff compares, by index: how many lines each has and whether two lines
 * match.
 */
interface DiffSequence {
    int oldSize();

    int newSize();

    boolean linesMatch(int oldIndex, int newIndex);
}
