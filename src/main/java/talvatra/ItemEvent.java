package talvatra;

/**
 * What happened to an item during an operation, as a progress listener is told: the kind of
 * change in words, such as "Added".
 */
final class ItemEvent {
    private final String kind;

    ItemEvent(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return kind;
    }

    @Override
    public String toString() {
        return kind;
    }
}
