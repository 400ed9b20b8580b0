package talvatra;

/**
 * How a node of a change set view changed: not at all, changed, or changed and committable.
 */
public enum ChangeFlag {
    NONE,
    CHANGED,
    COMMITTABLE;

    /**
     * NONE when nothing changed, otherwise COMMITTABLE or CHANGED as the flag says.
     */
    public static ChangeFlag of(boolean flag, boolean changed) {
        return !changed ? NONE : flag ? COMMITTABLE : CHANGED;
    }
}
