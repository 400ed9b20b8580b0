package talvatra;

/**
 * Told by the conflict solver window when the user is done with a conflicted file.
 */
public interface ResolutionCallback {
    /**
     * @param isFixed whether the solver already marked the conflict as resolved
     * @return whether the solver window may close
     */
    boolean onResolved(boolean isFixed, ParentWindow parentWindow);
}
