package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter of the log window's list of changed files: which changed paths it shows, and the
 * column that tells how each path changed.
 */
abstract class FileListFilterBase implements RowFilter {
    /**
     * The column showing how a changed path (a ChangedPath row) changed.
     */
    public BaseColumn createColumn() {
        return new ChangeKindColumn();
    }

    /**
     * The filter's columns of the list.
     */
    public List getColumnModel() {
        List columns = new ArrayList();
        columns.add(createColumn());
        return columns;
    }

    /**
     * How a changed path changed (added, modified, ...).
     */
    static final class ChangeKindColumn extends BaseTextColumn {
        ChangeKindColumn() {
            super("Action");
        }

        public String getText(Object row) {
            ChangeKind kind = row instanceof ChangedPath ? ((ChangedPath) row).getKind() : null;
            return kind != null ? kind.toString() : null;
        }
    }
}
