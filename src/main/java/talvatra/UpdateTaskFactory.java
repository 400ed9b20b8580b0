/*
 * Each create call returns a new RangeSettings instance.
 */
package talvatra;

final class UpdateTaskFactory implements Factory {
    UpdateTaskFactory() {
    }

    @Override
    public Copyable create() {
        return new RangeSettings();
    }
}
