package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Iterates over a collection and reports to a progress monitor how far it got. It is also the
 * progress monitor of the current element: a fraction reported for that element is placed in the
 * element's share of the whole range.
 */
final class ChangeIterator implements Iterator, ProgressMonitor {
    private final List items;
    private final ProgressMonitor progress;
    private int index;

    ChangeIterator(Collection items, ProgressMonitor progress) {
        this.items = new ArrayList(items);
        this.progress = progress;
        progress.setFraction(items.isEmpty() ? 1.0 : 0.0);
    }

    public boolean hasNext() {
        return index < items.size();
    }

    public Object next() {
        progress.setFraction((double) index / items.size());
        return items.get(index++);
    }

    public void remove() {
        throw new UnsupportedOperationException("The iterated items are a copy");
    }

    public void setStatus(String status) {
        progress.setStatus(status);
    }

    /**
     * A fraction of the current element, the one the last next() returned.
     */
    public void setFraction(double fraction) {
        if (Double.isNaN(fraction) || index == 0) {
            return;
        }
        progress.setFraction((index - 1 + Math.max(0.0, Math.min(1.0, fraction))) / items.size());
    }
}
