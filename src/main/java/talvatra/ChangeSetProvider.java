package talvatra;

/**
 * Supplies the change sets of a project; null where there are none.
 */
public interface ChangeSetProvider {
    ChangeSetHolder getChangeSetHolder();
}
