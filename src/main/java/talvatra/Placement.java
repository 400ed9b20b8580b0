package talvatra;

import java.awt.BorderLayout;

/**
 * Where a tool bar goes in a header line: after the title by default, or at the far end.
 */
public final class Placement {
    public static final Placement DEFAULT = new Placement(BorderLayout.CENTER);
    public static final Placement TRAILING = new Placement(BorderLayout.EAST);

    private final String constraint;

    private Placement(String constraint) {
        this.constraint = constraint;
    }

    /**
     * The BorderLayout constraint of the place.
     */
    public String getConstraint() {
        return constraint;
    }
}
