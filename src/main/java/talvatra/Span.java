package talvatra;

/**
 * Two ends that belong together: the first and last entry of a compared side, or the revision
 * and path a side is shown as.
 */
final class Span {
    private final Object start;
    private final Object end;

    Span(Object start, Object end) {
        this.start = start;
        this.end = end;
    }

    Object getStart() {
        return start;
    }

    Object getEnd() {
        return end;
    }
}
