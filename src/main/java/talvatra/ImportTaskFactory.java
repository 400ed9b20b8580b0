package talvatra;

/**
 * Holds no state; each call returns a new AnnotateSettings instance.
 */
final class ImportTaskFactory implements Factory {
    ImportTaskFactory() {
    }

    @Override
    public Copyable create() {
        return new AnnotateSettings();
    }
}
