package talvatra;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/**
 * A working-copy operation that handles its entries one after the other, telling the monitor
 * which one it is at and stopping when cancelled.
 */
public abstract class MultiEntryTask implements CompareSpec {
    private final List entries;
    private final String messagePattern;

    /**
     * The pattern is the progress message, with {0} standing for the entry.
     */
    protected MultiEntryTask(@NotNull List<?> entries, @NotNull String messagePattern) {
        this.entries = Collections.unmodifiableList(new ArrayList(entries));
        this.messagePattern = messagePattern;
    }

    protected abstract void resolveNode(EntryPath entry, Repository repository, Target target, ConflictListener listener,
                                        ProgressMonitor monitor, CancelMonitor cancel) throws SVNException;

    public List getEntries() {
        return entries;
    }

    public void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor monitor,
                        CancelMonitor cancel) throws SVNException {
        for (int i = 0; i < entries.size(); i++) {
            ProgressHelper.checkCancelled(cancel);
            EntryPath entry = (EntryPath) entries.get(i);
            monitor.setStatus(MessageFormat.format(messagePattern, entry.getDisplayPath()));
            monitor.setFraction((double) i / entries.size());
            resolveNode(entry, repository, target, listener, monitor, cancel);
            // The entry and the files beside it (a resolve deletes its conflict files) are read
            // again once the task is done.
            EntryPath parent = entry.getParent(false);
            listener.onEvent(parent != null ? parent : entry, DepthSetting.IMMEDIATES);
        }
        monitor.setFraction(1);
    }
}
