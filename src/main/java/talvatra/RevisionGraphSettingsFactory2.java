package talvatra;

/**
 * Implementation of the factory.
 */
final class RevisionGraphSettingsFactory2 implements Factory {

    /**
     * Each call returns a new settings object with no colors set yet.
     */
    public Copyable create() {
        return new RevisionGraphSettings2();
    }
}
