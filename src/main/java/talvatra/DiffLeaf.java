package talvatra;

/**
 * A file row of a compare result; its value is the item's DiffNodeState.
 */
public final class DiffLeaf {
    private final String name;
    private final Object value;

    public DiffLeaf(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        return name;
    }
}
