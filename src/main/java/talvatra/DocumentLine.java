package talvatra;

/**
 * One line of a line-based text: where it starts and ends in the text and the object it shows.
 */
final class DocumentLine {
    private final int start;
    private final int end;
    private final Object userObject;

    DocumentLine(int start, int end, Object userObject) {
        this.start = start;
        this.end = end;
        this.userObject = userObject;
    }

    int getStart() {
        return start;
    }

    /**
     * The offset after the line's last character, before its line break.
     */
    int getEnd() {
        return end;
    }

    Object getUserObject() {
        return userObject;
    }
}
