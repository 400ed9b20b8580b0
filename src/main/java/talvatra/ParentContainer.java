package talvatra;

/**
 * Where the conflict solver window opens: at the placement stored in its window settings.
 */
final class ParentContainer {
    private final ConflictSolverSettings placement;

    ParentContainer(ConflictSolverSettings placement) {
        this.placement = placement;
    }

    public ConflictSolverSettings getPlacement() {
        return placement;
    }
}
