package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the command server remembers between connections: the paths of the last context-menu
 * request, which a command sent without paths applies to.
 */
final class SessionState {
    private List selection = Collections.EMPTY_LIST;

    public synchronized void setSelection(List paths) {
        selection = Collections.unmodifiableList(new ArrayList(paths));
    }

    public synchronized List getSelection() {
        return selection;
    }
}
