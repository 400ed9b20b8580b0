/*
 * Builds the repository browser's Copy and Move tasks, both one CopyMoveCommand class told apart
 * by a move flag. The command is meant to be enabled while the browser selection has entries and
 * the session has a root URL. When run, it resolves each selected path against that root and asks
 * for the target and message in a RemoteCopyDialog. It then queues a RemoteCopyTask on the
 * session's queue, together with a refresh operation that reads the target again and, for a move,
 * the sources' parent directories.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The repository browser's Copy and Move commands: they copy or move the selected items to a
 * repository path the user enters, in one commit.
 */
final class CopyMoveActions {
    private CopyMoveActions() {
    }

    @NotNull
    static Task createCopy(@NotNull BrowserSelection selection, @NotNull BrowserSession session,
                           @NotNull MessageAreaFactory messages) {
        // The same command class serves both tasks; false makes it a copy, and only the label,
        // description and icon set here tell the two tasks apart.
        Task task = new CopyMoveCommand(selection, session, messages, false);
        task.setLabel(CopyMoveStrings.getCopyLabel());
        task.setDescription(CopyMoveStrings.getCopyDescription());
        task.setIcon(Icons.getCopy());
        return task;
    }

    @NotNull
    static Task createMove(@NotNull BrowserSelection selection, @NotNull BrowserSession session,
                           @NotNull MessageAreaFactory messages) {
        Task task = new CopyMoveCommand(selection, session, messages, true);
        task.setLabel(CopyMoveStrings.getMoveLabel());
        task.setDescription(CopyMoveStrings.getMoveDescription());
        task.setIcon(Icons.getMove());
        return task;
    }

    /**
     * Asks for the target path and message, then runs the remote copy in the background and shows
     * the target afterwards.
     */
    static final class CopyMoveCommand extends ActionFilter<BrowserSelection> {
        private final BrowserSession session;
        private final MessageAreaFactory messages;
        private final boolean move;

        CopyMoveCommand(@NotNull BrowserSelection selection, @NotNull BrowserSession session,
                        @NotNull MessageAreaFactory messages, boolean move) {
            super(selection);
            this.session = session;
            this.messages = messages;
            this.move = move;
            selection.register(this);
        }

        @Override
        protected boolean accepts(@NotNull BrowserSelection selection) {
            // Both conditions matter to perform, which reads the first selected path and resolves
            // every selected path against the root URL.
            return super.accepts(selection) && !selection.getEntries().isEmpty() && session.getRootUrl() != null;
        }

        @Override
        protected void perform(Object object) {
            BrowserSelection selection = (BrowserSelection) object;
            ParentWindow parentWindow = session.getParentWindow();
            Long revision = session.getRevision();
            // A move deletes the sources, which is only possible at HEAD.
            if (move && revision != null) {
                Dialogs.showMessage(CopyMoveStrings.getMoveLabel(),
                        "Moving is only possible if the HEAD is showing.",
                        "Currently, the repository state at revision " + revision + " is shown.",
                        false, parentWindow);
                return;
            }

            RepositoryUrl rootUrl = session.getRootUrl();
            List sources = new ArrayList();
            List sourcePaths = new ArrayList();
            for (Iterator it = selection.getEntries().iterator(); it.hasNext(); ) {
                Object entry = it.next();
                // A selected entry is taken as either a tree node or a file row of the session;
                // either way its path is what rootUrl.resolve turns into the source URL.
                ModelPath path = entry instanceof BrowserNode ? ((BrowserNode) entry).getPath()
                        : ((BrowserSession.FileRow) entry).getPath();
                sources.add(rootUrl.resolve(path));
                sourcePaths.add(path);
            }

            ModelPath first = (ModelPath) sourcePaths.get(0);
            RemoteCopyDialog dialog = new RemoteCopyDialog(move, sources, first, messages, parentWindow);
            // When showModal returns false, nothing is queued and nothing is refreshed.
            if (!dialog.showModal()) {
                return;
            }

            ModelPath target = dialog.getTargetPath();
            // Afterwards the view is read again with the target selected; a move also changed the
            // sources' directories.
            List changed = new ArrayList();
            if (move) {
                for (Iterator it = sourcePaths.iterator(); it.hasNext(); ) {
                    ModelPath parent = ((ModelPath) it.next()).getParent();
                    // The repository root has no parent, so a selected root adds no directory to
                    // the refresh list.
                    if (parent != null) {
                        changed.add(parent);
                    }
                }
            }
            // For a copy the changed list stays empty, so the refresh covers only the target.
            SvnOperation refresh = session.createOperation(target, changed);
            session.getQueue().submit(new RemoteCopyTask(sources, revision, rootUrl.resolve(target), move,
                    dialog.getCommitMessage(), session.getRepository(), parentWindow, refresh));
        }
    }
}
