package talvatra;

/**
 * A changed block of a line diff: oldLength lines from oldStart of the old side were replaced by
 * newLength lines from newStart of the new side (either length may be 0).
 */
final class DiffBlock {
    private final int oldStart;
    private final int oldLength;
    private final int newStart;
    private final int newLength;

    DiffBlock(int oldStart, int oldLength, int newStart, int newLength) {
        this.oldStart = oldStart;
        this.oldLength = oldLength;
        this.newStart = newStart;
        this.newLength = newLength;
    }

    int oldStart() {
        return oldStart;
    }

    int oldLength() {
        return oldLength;
    }

    int newStart() {
        return newStart;
    }

    int newLength() {
        return newLength;
    }

    public String toString() {
        return "-" + oldStart + "," + oldLength + " +" + newStart + "," + newLength;
    }
}
