package talvatra;

/**
 * Narrows a line diff to the part that can differ: the lines both sides share at their start and
 * at their end are unchanged and need no search.
 */
final class DiffHeuristic {
    private final int prefix;
    private final int suffix;

    DiffHeuristic(DiffSequence sequence) {
        int oldSize = sequence.oldSize();
        int newSize = sequence.newSize();
        int start = 0;
        while (start < oldSize && start < newSize && sequence.linesMatch(start, start)) {
            start++;
        }
        int end = 0;
        while (end < oldSize - start && end < newSize - start
                && sequence.linesMatch(oldSize - 1 - end, newSize - 1 - end)) {
            end++;
        }
        this.prefix = start;
        this.suffix = end;
    }

    /**
     * The number of equal lines at the start of both sides.
     */
    int getPrefix() {
        return prefix;
    }

    /**
     * The number of equal lines at the end of both sides, not overlapping the prefix.
     */
    int getSuffix() {
        return suffix;
    }
}
