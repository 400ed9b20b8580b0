package talvatra;

/**
 * Holds no state; each call returns a new ImportTask instance.
 */
final class ImportTaskFactory implements Factory {
    ImportTaskFactory() {
    }

    @Override
    public Copyable createTask() {
        return new ImportTask();
    }
}
