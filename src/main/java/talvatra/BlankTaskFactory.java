package talvatra;

/**
 * Holds no state; each call returns a new TextFileSettings instance.
 */
final class BlankTaskFactory implements Factory {
    BlankTaskFactory() {
    }

    @Override
    public Copyable create() {
        return new TextFileSettings();
    }
}
