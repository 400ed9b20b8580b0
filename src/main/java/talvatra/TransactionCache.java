package talvatra;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The repository URLs of the transactions selected in the transactions view; the filter marks
 * changes of the project against them.
 */
final class TransactionCache implements UrlSource {
    private final Context context;
    private final RepositoryCache storage;
    private Set urls = Collections.emptySet();

    TransactionCache(Context context, RepositoryCache storage) {
        this.context = context;
        this.storage = storage;
    }

    public synchronized Set getUrls() {
        return urls;
    }

    public synchronized void clear() {
        urls = Collections.emptySet();
    }

    /**
     * Takes the URLs from the selected rows, null meaning none, and lets the view's actions
     * follow.
     */
    public void update(List selection, TransactionView view) {
        Set newUrls = new LinkedHashSet();
        if (selection != null) {
            for (Iterator it = selection.iterator(); it.hasNext();) {
                newUrls.add(((TransactionRow) it.next()).getLocation().getUrl());
            }
        }
        synchronized (this) {
            urls = Collections.unmodifiableSet(newUrls);
        }
        view.update();
    }
}
