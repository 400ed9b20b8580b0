/*
 * Each create call returns a new LogOptions instance.
 */
package talvatra;

final class CommitTaskFactory implements Factory {
    CommitTaskFactory() {
    }

    @Override
    public Copyable create() {
        return new LogOptions();
    }
}
