package talvatra;

/**
 * Keys under which a window binds its active and visible state for its actions.
 */
public final class StateKeys {
    public static final String ACTIVE = "active";
    public static final String VISIBLE = "visible";

    private StateKeys() {
    }
}
