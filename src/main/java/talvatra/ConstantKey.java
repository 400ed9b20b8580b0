package talvatra;

/**
 * A key identified by a number, for values kept in a ValueStore.
 */
final class ConstantKey implements Comparable {
    private final int id;

    ConstantKey(int id) {
        this.id = id;
    }

    public int compareTo(Object o) {
        return Integer.compare(id, ((ConstantKey) o).id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConstantKey && ((ConstantKey) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "key" + id;
    }
}
