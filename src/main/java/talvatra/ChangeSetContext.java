package talvatra;

/**
 * Supplies the change sets of the current project; null where there are none.
 */
public interface ChangeSetContext {
    ChangeSetHolder getChangeSets();
}
