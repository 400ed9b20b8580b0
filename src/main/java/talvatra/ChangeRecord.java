package talvatra;

/**
 * One change a merge makes to a node: its kind, the action, the source it comes from, where a
 * copied node is copied from, and the action as a code (0 add, 1 modify, 2 delete).
 */
public final class ChangeRecord {
    private final Object kind;
    private final Object previous;
    private final EventAction action;
    private final Object property;
    private final Object description;
    private final MergeSource source;
    private final RepositoryUrl copyFrom;
    private final int actionCode;

    public ChangeRecord(Object kind, Object previous, EventAction action, Object property, Object description,
                        MergeSource source, RepositoryUrl copyFrom, int actionCode) {
        this.kind = kind;
        this.previous = previous;
        this.action = action;
        this.property = property;
        this.description = description;
        this.source = source;
        this.copyFrom = copyFrom;
        this.actionCode = actionCode;
    }

    public Object getKind() {
        return kind;
    }

    public EventAction getAction() {
        return action;
    }

    public MergeSource getSource() {
        return source;
    }

    public RepositoryUrl getCopyFrom() {
        return copyFrom;
    }

    public int getActionCode() {
        return actionCode;
    }

    public String toString() {
        return action + " " + source + (copyFrom != null ? " from " + copyFrom : "");
    }
}
