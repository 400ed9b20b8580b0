package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Copies or moves repository items dropped on a directory of a repository browser: asks for the
 * target and the commit message, then runs the copy in one commit and reads the browser again.
 */
final class DropOperation {
    private DropOperation() {
    }

    /**
     * @param targets   the dropped items (SelectedTargets)
     * @param headOnly  whether the browser must show HEAD (a move deletes the sources)
     */
    static void execute(List targets, ModelPath targetPath, boolean move, boolean headOnly, MessageAreaFactory messages,
                        BrowserSession session) {
        ParentWindow parentWindow = session.getParentWindow();
        Long revision = session.getRevision();
        if (headOnly && revision != null) {
            Dialogs.showMessage(CopyMoveStrings.getMoveLabel(), "Moving is only possible if the HEAD is showing.",
                    "Currently, the repository state at revision " + revision + " is shown.", false, parentWindow);
            return;
        }
        RepositoryUrl rootUrl = session.getRootUrl();
        List sources = new ArrayList();
        List changed = new ArrayList();
        for (Iterator it = targets.iterator(); it.hasNext(); ) {
            ModelPath path = ((SelectedTarget) it.next()).getPath();
            sources.add(rootUrl.resolve(path));
            if (move && path.getParent() != null) {
                changed.add(path.getParent());
            }
        }
        RemoteCopyDialog dialog = new RemoteCopyDialog(move, sources, targetPath, messages, parentWindow);
        if (!dialog.showModal()) {
            return;
        }
        ModelPath target = dialog.getTargetPath();
        SvnOperation refresh = session.createOperation(target, changed);
        session.getQueue().submit(new RemoteCopyTask(sources, revision, rootUrl.resolve(target), move,
                dialog.getCommitMessage(), session.getRepository(), parentWindow, refresh));
    }
}
