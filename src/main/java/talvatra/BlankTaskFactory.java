package talvatra;

/**
 * Holds no state; each call returns a new BlankTask instance.
 */
final class BlankTaskFactory implements Factory {
    BlankTaskFactory() {
    }

    @Override
    public Copyable createTask() {
        return new BlankTask();
    }
}
