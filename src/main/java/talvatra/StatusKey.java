package talvatra;

/**
 * The place of a text in a status model; texts are shown in the order of their keys.
 */
final class StatusKey implements Comparable<StatusKey> {
    private final int order;

    public StatusKey(int order) {
        this.order = order;
    }

    public int compareTo(StatusKey other) {
        return Integer.compare(order, other.order);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StatusKey && ((StatusKey) o).order == order;
    }

    @Override
    public int hashCode() {
        return order;
    }
}
