package talvatra;

import java.io.File;

/**
 * Runs a checkout into a local directory for a project window: the window's context shows its
 * output, and the directory's status is refreshed afterwards.
 */
final class FileCheckoutSource implements CheckoutSource {
    private final File directory;
    private final Context context;

    FileCheckoutSource(File directory, Context context) {
        this.directory = directory;
        this.context = context;
    }

    public void run(CheckoutOperation operation, ActionTitle title, Runnable completion) {
        TaskRunner.run(context, new SourceCallback(operation, new RunnableCompletion(operation, completion), directory), title);
    }
}
