package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The items selected in a table, kept while its rows are reloaded so they can be selected again.
 */
final class TableSelectionState {
    private List selection = Collections.emptyList();

    public synchronized void setSelection(List selection) {
        this.selection = selection != null ? new ArrayList(selection) : Collections.emptyList();
    }

    public synchronized List getSelection() {
        return Collections.unmodifiableList(selection);
    }
}
