package talvatra;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the merges of the dry-merge window in the project window: it takes the extended merge the
 * preview confirmed (its choices are written to the merge's log before the merge runs) and gives
 * the window the merge runs in.
 */
final class MergeExecutor implements ResultSink {
    private final MergeContext context;

    MergeExecutor(@NotNull MergeContext context) {
        this.context = context;
    }

    public void accept(MergeOutput output) {
        if (output == null) {
            return;
        }
        for (Iterator it = output.getSourceEntries().iterator(); it.hasNext(); ) {
            SourceEntries.Entry entry = (SourceEntries.Entry) it.next();
            output.getLog().info(entry.getSource() + (entry.getTarget() != null ? " -> " + entry.getTarget() : " skipped"));
        }
    }

    public MergeContext getContext() {
        return context;
    }
}
