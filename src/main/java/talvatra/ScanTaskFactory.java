/*
 * Each create call returns a new CommitSettings3 instance.
 */
package talvatra;

final class ScanTaskFactory implements Factory {
    ScanTaskFactory() {
    }

    @Override
    public Copyable create() {
        return new CommitSettings3();
    }
}
