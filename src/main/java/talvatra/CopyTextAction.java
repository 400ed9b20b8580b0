package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Copies the names or URLs of the changed paths selected in the log to the clipboard, one per
 * line.
 */
final class CopyTextAction extends SelectionAction<LogSelection> {
    private final CopyTextSource source;

    public static CopyTextAction create(CopyTextSource source, LogSelection selection) {
        return new CopyTextAction(source, selection);
    }

    private CopyTextAction(CopyTextSource source, LogSelection selection) {
        super(selection);
        this.source = source;
    }

    protected boolean isApplicable(LogSelection selection) {
        return !paths(selection).isEmpty();
    }

    protected void performOn(LogSelection selection) {
        StringBuilder text = new StringBuilder();
        for (Iterator it = paths(selection).iterator(); it.hasNext();) {
            text.append(source.textOf((RepositoryUrl) it.next()));
            if (it.hasNext()) {
                text.append('\n');
            }
        }
        StringSelection contents = new StringSelection(text.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
    }

    private static List paths(LogSelection selection) {
        List paths = new ArrayList();
        // The selected changed files and directories come as revision items of their URLs.
        for (Object item : selection.getSelectedItems()) {
            if (item instanceof RevisionItem) {
                paths.add(((RevisionItem) item).getRevision());
            }
        }
        return paths;
    }
}
