package talvatra;

/**
 * A choice shown by its label, optionally with an id to store it under. Choices are compared by
 * identity.
 */
public final class TreeFilterImpl implements Displayable {
    private final String label;
    private final String id;

    public TreeFilterImpl(String label) {
        this(label, null);
    }

    public TreeFilterImpl(String label, String id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The id the choice is stored under; null when it has none.
     */
    public String getId() {
        return id;
    }

    public String toString() {
        return label;
    }
}
