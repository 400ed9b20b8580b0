package talvatra;

/**
 * What the actions of a view work on: they ask it whether it is busy and are refreshed by it
 * when it changes.
 */
public interface ModelObject {
    boolean isBusy();

    /**
     * Refreshes the action now and whenever the object or its selection changes.
     */
    void addListener(Task action);
}
