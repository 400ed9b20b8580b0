/*
 * Writes the results of a patch preview into the working copy. As a FilterBase subclass, the
 * action is enabled by accepts and run by perform, and both work on the entries currently
 * selected. apply picks out the entries still to be written, asks for confirmation when any of
 * them conflict, and hands a ResultWriter to TaskRunner. ResultWriter then handles each entry
 * against the repository and marks it applied in the shared PatchContext, so the next pending call
 * leaves it out.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;
import org.tmatesoft.svn.core.wc2.SvnScheduleForRemoval;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Writes the patched content of the files selected in the patch preview into the working copy: a
 * patched file's merged result replaces it, an added file is created and scheduled for addition,
 * a removed file is scheduled for removal.
 */
final class ApplyPatchAction extends FilterBase {
    private final PatchContext context;
    private final ParentWindow parent;

    ApplyPatchAction(@NotNull SelectionSource selection, @NotNull PatchContext context, @NotNull ParentWindow parent) {
        super(selection);
        this.context = context;
        this.parent = parent;
        selection.register(this);
    }

    protected boolean accepts(Object selection) {
        // The action is enabled only while at least one selected entry is unwritten and has merge
        // files, so once a run marks them applied, the action turns itself off.
        return !pending(((SelectionSource) selection).getSelectedEntries(), context).isEmpty();
    }

    protected void perform(Object selection) {
        apply(((SelectionSource) selection).getSelectedEntries(), context, parent);
    }

    /**
     * The entries that were not written into the working copy yet.
     */
    static List pending(Collection entries, PatchContext context) {
        List pending = new ArrayList();
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            PatchFileEntry entry = (PatchFileEntry) it.next();
            // An entry with no merge files has no result file to copy, so it never counts as
            // pending.
            if (!context.isApplied(entry) && entry.getMergeFiles() != null) {
                pending.add(entry);
            }
        }
        return pending;
    }

    /**
     * Writes the entries not written yet, in the background of the project window; merged
     * contents with conflict markers are written only when the user agrees. False when nothing
     * was started.
     */
    static boolean apply(Collection entries, PatchContext context, ParentWindow parent) {
        List pending = pending(entries, context);
        int conflicted = 0;
        for (Iterator it = pending.iterator(); it.hasNext(); ) {
            if (((PatchFileEntry) it.next()).getState() == PatchFileState.CONFLICTED) {
                conflicted++;
            }
        }
        // Suppose three entries are pending and one of them is conflicted: the prompt shows 1. If
        // the user declines, nothing is written, not even the two clean entries.
        if (pending.isEmpty() || (conflicted > 0 && !Dialogs.confirm(PatchStrings.title(),
                PatchStrings.getConflictPrompt(conflicted), null, PatchStrings.getApplySelectedLabel(), true, parent))) {
            return false;
        }
        TaskRunner.run(context.getContext(), new ResultWriter(pending, context), Strings.of(PatchStrings.getApplyPatchLabel(), true));
        return true;
    }

    /**
     * Writes each entry's result into its working-copy file and schedules added and removed files.
     */
    static final class ResultWriter implements Applier {
        private final List entries;
        private final PatchContext context;

        ResultWriter(List entries, PatchContext context) {
            this.entries = entries;
            this.context = context;
        }

        public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor monitor,
                            CancelMonitor cancelMonitor) throws SVNException {
            // One operation factory serves every entry, and it is bound to the target's context so
            // the svn operations report to the same monitors.
            SvnOperationFactory factory = repository.createOperationFactory(target.createContext(monitor, cancelMonitor));
            for (Iterator it = new ChangeIterator(entries, monitor); it.hasNext(); ) {
                // Cancellation is checked before each entry. Entries already written stay marked
                // applied, and the rest remain pending for a later run.
                ProgressHelper.checkCancelled(cancelMonitor);
                PatchFileEntry entry = (PatchFileEntry) it.next();
                File file = entry.getFile();
                messageLogger.debug("Applying patch result to " + entry.getPath() + " (" + entry.getState() + ")");
                // A removed file is only scheduled for removal; it gets no result copy.
                if (entry.getState() == PatchFileState.REMOVED) {
                    SvnScheduleForRemoval removal = factory.createScheduleForRemoval();
                    removal.setSingleTarget(SvnTarget.fromFile(file));
                    removal.run();
                } else {
                    try {
                        // The parent directories are created so that an added file can be written
                        // under new folders. setAddParents then schedules those folders for
                        // addition as well.
                        file.getParentFile().mkdirs();
                        FileOps.copy(entry.getMergeFiles().getResultFile(), file);
                    } catch (IOException e) {
                        // The IO failure ends the whole run. Entries written before it stay marked
                        // applied.
                        throw new MultiRepositoryException(e);
                    }
                    if (entry.getState() == PatchFileState.ADDED) {
                        SvnScheduleForAddition addition = factory.createScheduleForAddition();
                        addition.setSingleTarget(SvnTarget.fromFile(file));
                        addition.setAddParents(true);
                        addition.run();
                    }
                }
                // Each entry is marked right after it is written, rather than once at the end, so
                // a failure or a cancel part way leaves the context accurate.
                context.markApplied(Collections.singletonList(entry));
                target.log(entry.getState().getLabel() + " " + entry.getPath().getDisplayPath());
                conflictListener.onEvent(entry.getPath().getParent(true), DepthSetting.IMMEDIATES);
            }
        }
    }
}
