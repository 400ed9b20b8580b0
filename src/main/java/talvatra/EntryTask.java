package talvatra;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

/**
 * Background work done entry by entry; the status shows the title with the entry's name for {0}.
 */
abstract class EntryTask implements Committer {
    private final List<EntryPath> entries;
    private final String title;

    protected EntryTask(List entries, String title) {
        // Copies the given list, so later changes to the caller's list do not change which entries
        // a run visits.
        this.entries = new ArrayList<EntryPath>(entries);
        this.title = title;
    }

    protected abstract void resolveConflict(EntryPath entry, Repository repository) throws SVNException;

    public List<EntryPath> getEntries() {
        return Collections.unmodifiableList(entries);
    }

    public void commit(Repository repository, ProgressMonitor progress, CancelMonitor cancel) throws SVNException {
        for (int i = 0; i < entries.size(); i++) {
            // Checked before each entry; a null monitor means the run cannot be cancelled, and a
            // cancelled run returns without setting the fraction to 1.
            if (cancel != null && cancel.isCancelled()) {
                return;
            }
            EntryPath entry = entries.get(i);
            progress.setStatus(MessageFormat.format(title, entry.getDisplayName()));
            // The fraction is set before each entry is handled: with 4 entries it reads 0, 0.25,
            // 0.5, then 0.75, and becomes 1 after the loop.
            progress.setFraction(i / (double) entries.size());
            resolveConflict(entry, repository);
        }
        progress.setFraction(1);
    }
}
