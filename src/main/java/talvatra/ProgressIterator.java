package talvatra;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Iterates over entry paths and, for each, shows a status text made from a pattern such as
 * "Querying {0}" and the fraction done.
 */
final class ProgressIterator implements Iterator {
    private final List paths;
    private final ProgressMonitor progress;
    private final String pattern;
    private int index;

    ProgressIterator(Collection paths, ProgressMonitor progress, String pattern) {
        this.paths = new ArrayList(paths);
        this.progress = progress;
        this.pattern = pattern;
    }

    public boolean hasNext() {
        return index < paths.size();
    }

    public EntryPath next() {
        EntryPath path = (EntryPath) paths.get(index);
        progress.setFraction((double) index / paths.size());
        progress.setStatus(MessageFormat.format(pattern, new Object[] { path.getDisplayPath() }));
        index++;
        return path;
    }

    public void remove() {
        throw new UnsupportedOperationException("The iterated paths are a copy");
    }
}
