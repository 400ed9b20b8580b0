package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The copy counterpart of CopyMoveActionFactory: the project window's Copy command, whose dialogs
 * copy the selected file, directory or files with their history and leave the sources in place.
 */
final class CopyActionFactory extends CopyMoveAction {

    CopyActionFactory(@NotNull OperationContext2 operationContext, @NotNull Context context) {
        super(operationContext, context, false);
        operationContext.register(this);
    }

    @Override
    protected DirectoryCopyDialog createDirectoryDialog(LogEntry3 directory, Context context, ParentWindow parentWindow) {
        return new CopyDirectoryAction(directory, context, parentWindow);
    }

    @Override
    protected FileCopyDialog createFileDialog(ModelNode selectedFile, Context context, ParentWindow parentWindow) {
        return new CopyFileAction(selectedFile, context, parentWindow);
    }

    @Override
    protected TargetDirectoryDialog createMergeDialog(LocalTreeModel sourceParent, List selectedStatuses, Context context, ParentWindow parentWindow) {
        return TargetDirectoryDialog.createCopyFiles(sourceParent, selectedStatuses, context, parentWindow);
    }

    /**
     * A versioned file that is on disk can be copied onto an unversioned one (mark as copied).
     */
    @Override
    protected boolean isCopyable(ConflictState state) {
        return state == ConflictState.NORMAL || state == ConflictState.MODIFIED || state == ConflictState.PROPERTIES_MODIFIED;
    }
}
