/*
 * Each create call returns the result of TagBranchLayout.create.
 */
package talvatra;

final class DefaultTaskFactory implements Factory {
    DefaultTaskFactory() {
    }

    @Override
    public Copyable create() {
        return TagBranchLayout.create();
    }
}
