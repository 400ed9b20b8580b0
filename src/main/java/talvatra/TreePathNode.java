package talvatra;

/**
 * A tree view node that shows one value, such as a directory of a working copy or a repository
 * entry.
 */
public class TreePathNode extends NodeBase {
    private Object value;

    public TreePathNode(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Replaces the value and keeps the children.
     */
    public void setItem(Object value) {
        this.value = value;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
