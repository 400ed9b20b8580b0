package talvatra;

/**
 * Whether a conflict that a merge left on a node still waits for the user or has been resolved.
 */
public final class ResolutionState extends EnumBase {
    public static final ResolutionState PENDING = new ResolutionState("pending");
    public static final ResolutionState RESOLVED = new ResolutionState("resolved");

    private ResolutionState(String id) {
        super(id);
    }
}
