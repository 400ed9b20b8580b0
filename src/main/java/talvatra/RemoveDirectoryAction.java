/*
 * Browser action that deletes the selected files and directories from the repository in one
 * commit. accepts decides whether it is enabled. execute refuses unless the browser shows HEAD,
 * builds a default commit message from the item names, and asks for a message in
 * MessageInputPanel. It then queues a RemoteDeleteTask on the session's result handler.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RemoveDirectoryAction extends ActionFilter<BrowserSelection> {

    private final BrowserSession context;

    public RemoveDirectoryAction(@NotNull BrowserSelection event, BrowserSession context) {
        super(event);
        this.context = context;
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull BrowserSelection selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        // Any selected directory enables the action; the root check below applies only when files
        // alone are selected.
        if (selection.getSelectedDirectories().size() > 0) {
            return true;
        }
        List<BrowserChild> files = selection.getSelectedFiles();

        if (files.isEmpty()) {
            return false;
        }

        // A file selection that includes the repository root path disables the action.
        for (BrowserChild file : files) {
            if (file.getPath().equals(RepositoryPath.ROOT)) {
                return false;
            }
        }

        return true;
    }

    protected void execute(@NotNull BrowserSelection selection) {
        ParentWindow window = context.getWindow();
        Long revision = context.getRevision();

        // A non-null revision means an older revision is shown, so the action shows a message and
        // stops.
        if (revision != null) {
            Dialogs.showMessage(
                RepositoryBrowserStrings.getRemoveText(),
                "Removing a directory is only possible if the HEAD is showing.",
                "Currently, the repository state at revision " + revision + " is shown.",
                false,
                window);

            return;
        }

        // Files come first, then directories; this order carries through the message and the URL
        // list, and items.get(0) goes to createOperation.
        List<ModelPath> items = new ArrayList<ModelPath>();

        for (BrowserChild file : selection.getSelectedFiles()) {
            items.add(file.getPath());
        }

        for (BrowserNode dir : selection.getSelectedDirectories()) {
            items.add(dir.getPath());
        }

        // Reached when the selection holds neither files nor directories, so no dialog appears.
        if (items.isEmpty()) {
            return;
        }

        // Example: for two items whose NodeResolver display names are X and Y, the default text is
        // "Removed X, Y", with no separator after the last name.
        StringBuilder message = new StringBuilder();

        message.append("Removed ");

        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            message.append(NodeResolver.displayName((RepositoryPath) iterator.next()));

            if (iterator.hasNext()) {
                message.append(", ");
            }
        }

        MessageInputPanel dialog = new MessageInputPanel(
            RepositoryBrowserStrings.getRemoveText(),
            RepositoryBrowserStrings.getRemoveTitle(),
            "Remove from repository",
            "Enter the commit message for removing from the repository.",
            Icons.getRemove(),
            message.toString(),
            context.getOperations().getExecutor(),
            context.getWindow());

        // Cancelling the message dialog leaves the repository untouched.
        if (!dialog.showModal()) {
            return;
        }

        String commitMessage = dialog.getMessage();
        SvnOperation removeOperation = context.createOperation(items.get(0), items);
        List<RepositoryUrl> urls = new ArrayList<RepositoryUrl>();
        RepositoryUrl url = context.getRootUrl();

        // There is one URL per item, in the same order, each resolved against the repository root
        // the browser's paths start at.
        for (RepositoryPath path : items) {
            urls.add(url.resolve(path));
        }

        RemoteDeleteTask task = new RemoteDeleteTask(
            urls,
            commitMessage,
            context.getRepositoryRef(),
            window,
            removeOperation);

        context.getResultHandler().handle(task);
    }

    @Override
    protected void perform(Object selection) {
        execute((BrowserSelection) selection);
    }
}
