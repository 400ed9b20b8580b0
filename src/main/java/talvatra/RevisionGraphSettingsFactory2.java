package talvatra;

/**
 * Implementation of the factory.
 */
final class RevisionGraphSettingsFactory2 implements Factory {

    /**
     * Each call returns a new settings object with no colors set yet.
     */
    public Copyable createInstance() {
        return new RevisionGraphSettings2();
    }
}
