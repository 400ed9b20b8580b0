/*
 * Applier whose execute ignores every argument and posts the callback through
 * Initializer.invokeLater, so a successful run hands control back to the UI queue.
 */
package talvatra;

class RunnableCompletion implements Applier {
    final Runnable callback;
    final CheckoutOperation owner;

    RunnableCompletion(CheckoutOperation owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void execute(Repository repo, Target target, ConflictListener listener, ProgressMonitor monitor, CancelMonitor cancel) {
        Initializer.invokeLater(callback);
    }
}
