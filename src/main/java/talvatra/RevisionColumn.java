/*
 * Gives the revision text for a row of several possible types: all source revisions of a merge
 * entry, the distinct non-negative revisions of node changes, or the single revision of a source,
 * tree item or model node. Any other row gets null.
 */
package talvatra;

import java.util.Iterator;

/**
 * Column showing the source revisions of a merge entry, or a row's revision.
 */
final class RevisionColumn extends BaseTextColumn {
    RevisionColumn() {
        super("Revision");
    }

    public String getText(Object row) {
        if (row instanceof MergeEntry) {
            StringBuilder text = new StringBuilder();
            // The separator is added only while more sources follow, so revisions 5 and 7 read "5,
            // 7" with no trailing comma.
            for (Iterator it = ((MergeEntry) row).getSources().iterator(); it.hasNext();) {
                text.append(((MergeSource) it.next()).getRevision());
                if (it.hasNext()) {
                    text.append(", ");
                }
            }
            return text.toString();
        }
        if (row instanceof NodeChanges) {
            StringBuilder text = new StringBuilder();
            for (Iterator it = ((NodeChanges) row).getChanges().iterator(); it.hasNext();) {
                MergeSource source = ((ChangeRecord) it.next()).getSource();
                // Wrapping both sides in separators stops a partial match: for text "112", the
                // test looks for ", 12, " in ", 112, ", does not find it, and 12 is appended.
                // Negative revisions are skipped.
                if (source != null && source.getRevision() >= 0 && (", " + text + ", ").indexOf(", " + source.getRevision() + ", ") < 0) {
                    text.append(text.length() > 0 ? ", " : "").append(source.getRevision());
                }
            }
            return text.toString();
        }
        if (row instanceof MergeSource) {
            return String.valueOf(((MergeSource) row).getRevision());
        }
        if (row instanceof TreeItemBase) {
            return String.valueOf(((TreeItemBase) row).getRevisionRef().getRevision());
        }
        return row instanceof ModelNode ? String.valueOf(((ModelNode) row).getRevision()) : null;
    }
}
