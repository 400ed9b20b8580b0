package talvatra;

import java.util.Iterator;

/**
 * The patch preview's column listing the problems found with each file, one after the other.
 */
final class FileProblemColumn extends BaseTextColumn<PatchFileEntry> {
    FileProblemColumn() {
        super(PatchStrings.getProblemColumnName());
    }

    public String getText(PatchFileEntry entry) {
        StringBuilder text = new StringBuilder();
        for (Iterator it = entry.getIssues().iterator(); it.hasNext(); ) {
            if (text.length() > 0) {
                text.append("; ");
            }
            text.append(((PatchIssue) it.next()).getMessage());
        }
        return text.length() > 0 ? text.toString() : null;
    }
}
