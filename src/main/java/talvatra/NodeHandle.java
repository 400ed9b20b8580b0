package talvatra;

/**
 * A working-copy node handed to the conflict solver, or none.
 */
final class NodeHandle {
    private final Object node;

    NodeHandle(Object node) {
        this.node = node;
    }

    public Object getNode() {
        return node;
    }
}
