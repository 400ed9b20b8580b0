package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RemoveDirectoryAction extends ActionFilter {

    private final ActionContext context;

    public RemoveDirectoryAction(@NotNull SelectionEvent event, ActionContext context) {
        super(event);
        this.context = context;
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull SelectionEvent selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        // Any selected directory enables the action at once, so the root check below applies only
        // when no directory is selected.
        if (selection.getSelectedDirectories().size() > 0) {
            return true;
        }
        List<FileEntry> files = selection.getSelectedFiles();

        if (files.isEmpty()) {
            return false;
        }

        // A selection that includes the repository root never enables removal.
        for (FileEntry file : files) {
            if (file.getPath().equals(RepositoryPath.ROOT)) {
                return false;
            }
        }

        return true;
    }

    protected void execute(@NotNull SelectionEvent selection) {
        ParentWindow window = context.getWindow();
        Long revision = context.getRevision();

        // A non-null revision means a past revision is shown. Removal only works against HEAD, so
        // the user is told and nothing is changed.
        if (revision != null) {
            Dialogs.showMessage(
                RepositoryBrowserStrings.getRemoveText(),
                "Removing a directory is only possible if the HEAD is showing.",
                "Currently, the repository state at revision " + revision + " is shown.",
                false,
                window);

            return;
        }

        // Files go in first and then directories. This order decides which path items.get(0) gives
        // below and the order of names in the message.
        List<PathSelection> items = new ArrayList<PathSelection>();

        for (FileEntry file : selection.getSelectedFiles()) {
            items.add(new PathSelection(file.getPath(), false));
        }

        for (DirectoryEntry dir : selection.getSelectedDirectories()) {
            items.add(new PathSelection(dir.getPath(), false));
        }

        if (items.isEmpty()) {
            return;
        }

        StringBuilder message = new StringBuilder();

        // The default commit message lists the display names separated by ", ". With two paths it
        // is "Removed " + first + ", " + second, with no trailing separator.
        message.append("Removed ");

        for (Iterator iterator = PathSelection.toPaths(items).iterator(); iterator.hasNext(); ) {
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

        // If the dialog is cancelled, no operation is created and nothing is submitted.
        if (!dialog.showModal()) {
            return;
        }

        String commitMessage = dialog.getMessage();
        // The operation is keyed on the first item's path but covers all items.
        SvnOperation removeOperation = context.createOperation(items.get(0).getItem().getPath(), items);
        List<RepositoryUrl> urls = new ArrayList<RepositoryUrl>();
        RepositoryUrl url = context.getUrl();

        // There is one URL per item, in the same order, each resolved against the browser's
        // current URL.
        for (RepositoryPath path : PathSelection.toPaths(items)) {
            urls.add(url.resolve(path));
        }

        RemoteDeleteTask task = new RemoteDeleteTask(
            urls,
            commitMessage,
            context.getRepositoryRef(),
            window,
            removeOperation);

        context.getResultHandler().submit(task);
    }
}
