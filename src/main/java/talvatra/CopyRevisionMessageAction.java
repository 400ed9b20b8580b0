/*
 * Joins the commit messages of the selected log revisions, in the order getRevisions returns them,
 * and puts the text on the system clipboard.
 */
package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Iterator;
import java.util.List;

/**
 * Copies the commit messages of the revisions selected in the log to the clipboard, separated
 * by blank lines.
 */
final class CopyRevisionMessageAction extends SelectionAction<LogSelection> {
    public static CopyRevisionMessageAction create(LogSelection selection) {
        return new CopyRevisionMessageAction(selection);
    }

    private CopyRevisionMessageAction(LogSelection selection) {
        super(selection);
    }

    protected boolean isApplicable(LogSelection selection) {
        return !selection.getRevisions(true).isEmpty();
    }

    protected void performOn(LogSelection selection) {
        List revisions = selection.getRevisions(true);
        StringBuilder text = new StringBuilder();
        for (Iterator it = revisions.iterator(); it.hasNext();) {
            String message = ((RevisionItem) it.next()).getRevisionInfo().getMessage();
            // A revision without a message adds an empty part, so the messages "a", null and "b"
            // give "a\n\n\n\nb".
            text.append(message != null ? message : "");
            if (it.hasNext()) {
                text.append("\n\n");
            }
        }
        StringSelection contents = new StringSelection(text.toString());
        // The same StringSelection is passed as the clipboard owner as well as the contents.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
    }
}
