package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The panes of a repository browser, its directory tree and file table, and the observers told
 * whenever the browser's selection or content changes.
 */
class BrowserState extends PaneGroup {
    private final List<ChangeObserver> observers = new ArrayList<ChangeObserver>();

    public void addObserver(ChangeObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(ChangeObserver observer) {
        observers.remove(observer);
    }

    public void fireChanged() {
        for (ChangeObserver observer : new ArrayList<ChangeObserver>(observers)) {
            observer.onChange();
        }
    }
}
