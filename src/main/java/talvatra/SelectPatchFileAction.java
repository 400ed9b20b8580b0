/*
 * Tree action that applies a patch file to a selected working-copy directory. performOnDirectory
 * asks the user for a .diff or .patch file, builds a PatchContext for the selected entry's path,
 * and runs a PatchApplier under a progress dialog titled with the Apply Patch text. create returns
 * null when the edition check fails. The other perform entry points throw ConsistencyException, so
 * only the directory path does any work.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class SelectPatchFileAction extends AbstractTreeAction {
    private final WorkingCopyManager workingCopy;
    private final OptionsProvider options;
    private final ProgressMonitor progress;

    public static SelectPatchFileAction create(WorkingCopyManager workingCopy, OptionsProvider options, ProgressMonitor progress, @NotNull OperationContext2 context, @NotNull Context context1) {
        if (context1.getEditionCheck().check()) {
            return new SelectPatchFileAction(workingCopy, options, progress, context, context1);
        }
        return null;
    }

    private SelectPatchFileAction(WorkingCopyManager workingCopy, OptionsProvider options, ProgressMonitor progress, @NotNull OperationContext2 context, @NotNull Context context1) {
        super(context, context1);
        this.workingCopy = workingCopy;
        this.options = options;
        this.progress = progress;
        // Registers itself with the operation context as soon as it is made.
        context.register(this);
    }

    @Override
    protected boolean isEnabled(@NotNull ActionEvent2 actionevent, @NotNull ActionState target_key, @NotNull RemovedEvent removedEvent) {
        // Enabled only while the state has a selected node; performOnDirectory relies on that node
        // being present.
        return target_key.getSelectedNode(true) != null;
    }

    @Override
    protected void performOnFiles(@NotNull OperationContext2 operationcontext, @NotNull ActionEvent2 actionevent) {
        throw new ConsistencyException();
    }

    @Override
    protected void performOnEntry(@NotNull OperationContext2 operationcontext, @NotNull RemovedEvent removedEvent) {
        throw new ConsistencyException();
    }

    @Override
    protected void performOnDirectory(@NotNull OperationContext2 operationcontext, @NotNull ActionState actionstate) {
        ParentWindow d = context.getParentWindow();
        LogEntry3 entry = (LogEntry3) Assert.notNull(actionstate.getSelectedNode(true));
        FileFilterSpec ifilefilter = new FileFilterSpec("Patch Files (*.diff, *.patch)", "*.diff;*.patch");
        File file = DialogFileSelector.createFiltered("Select Patch File", ifilefilter, new ChooserDialog("Select Patch File"),
                null).selectFile(d, null);
        // No file was chosen, so nothing runs.
        if (file == null) {
            return;
        }
        EntryPath entrypath = entry.getEntryPath();
        PatchContext svnoperationcontext = new PatchContext(context, entrypath, options);
        PatchApplier abstractpatchapplier = new PatchApplier(entrypath, context.getWorkingCopyLocator(), file, context.getRepository(), svnoperationcontext, d);
        ProgressDialogs.run(abstractpatchapplier, context.getAppContext(), PatchStrings.title(), true, d);
    }
}
