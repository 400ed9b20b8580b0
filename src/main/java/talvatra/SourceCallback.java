/*
 * Chains a checkout and a completion step as one CompareSpec, handing both the same repository,
 * target, listener, progress and cancel monitors. An exception from the checkout propagates before
 * the completion or the added notice, so the completion only runs after the checkout returned
 * normally.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;

/**
 * Runs a checkout and, when it succeeded, its completion. A checkout into a known directory
 * reports that directory as changed.
 */
final class SourceCallback implements CompareSpec {
    private final CheckoutOperation checkout;
    private final Applier completion;
    private final File directory;

    SourceCallback(CheckoutOperation checkout, Applier completion) {
        this(checkout, completion, null);
    }

    SourceCallback(CheckoutOperation checkout, Applier completion, File directory) {
        this.checkout = checkout;
        this.completion = completion;
        this.directory = directory;
    }

    public void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor progress,
                        CancelMonitor cancel) throws SVNException {
        checkout.execute(repository, target, listener, progress, cancel);
        // The two-argument constructor leaves directory null, so no added notice is sent.
        if (directory != null) {
            listener.onAdded(EntryPath.local(directory));
        }
        completion.execute(repository, target, listener, progress, cancel);
    }
}
