package talvatra;

/**
 * How a status bar label is laid out: its share of the free width (0 keeps it at its preferred
 * width).
 */
public final class LabelOptions {
    private final int weight;

    public LabelOptions(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }
}
