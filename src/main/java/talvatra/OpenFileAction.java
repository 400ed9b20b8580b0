/*
 * Tree action that opens the selection: directories, local or from a history entry, go to the
 * configured external directory command, and files pass a size check and then LockAndEditAction.
 * The perform methods are overrides reached through AbstractTreeAction, and isEnabled decides when
 * any of them may run. The static helpers work without an action instance, so other callers can
 * reuse the same confirmation and open path.
 */
package talvatra;

import java.util.List;

public final class OpenFileAction extends AbstractTreeAction {
   private final MessageAreaFactory errorSink;
   private final ProjectWindow workingCopies;
   private final WorkspaceContext selection;
   private final Preferences listener;

   /**
    * Returns true without asking when the count is at or under the settings limit. Example: limit
    * 20 and 25 files show a confirm dialog naming 25 and warning about 20; the dialog's answer is
    * returned.
    */
   public static boolean confirmLargeBatch(List files, GeneralSettings settings, ParentWindow parent, String title, String actionName) {
      int max = settings.getMaxFilesToOpen();
      if (files.size() <= max) {
         return true;
      } else {
         return Dialogs.confirm(title, OpenActionTexts.confirmOpenMessage(files.size(), actionName), OpenActionTexts.limitWarningMessage(max, actionName), actionName, false, parent);
      }
   }

   public static void openFiles(List files, WorkspaceContext workspace, ProjectWindow workingCopies, Preferences listener, Context context, MessageAreaFactory errorSink) {
      // Title and action name are both the open label; a declined confirmation returns before any
      // status read or lock dialog.
      if (!confirmLargeBatch(files, workspace.getSettings2(), context.getParentWindow(), OpenActionTexts.openLabel(), OpenActionTexts.openLabel())) {
         return;
      }

      LockAndEditAction.lockAndEdit(files, workingCopies, workspace, listener, context, errorSink);
   }

   public static void openDirectory(LogEntry3 item, Context request, WorkspaceContext workspace) {
      DirectoryCommand opener = workspace.getSettings2().getDirectoryCommand();
      // With no command configured an error dialog explains how to set one, and nothing opens.
      if (opener.getCommand() == null) {
         Dialogs.showError(OpenActionTexts.openLabel(), OpenActionTexts.openFailedMessage(), OpenActionTexts.openDisabledMessage(), false, request.getParentWindow());
      } else {
         opener.open(item.getEntryPath().getFile(), request.getProject(), request.getParentWindow());
      }
   }

   public OpenFileAction(OperationContext2 tree, ProjectWindow workingCopies, WorkspaceContext selection, Preferences listener, Context context, MessageAreaFactory errorSink) {
      // super runs before the checks; the action registers itself with the tree only after they
      // pass.
      super(tree, context);
      if (tree == null) {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      } else if (workingCopies == null) {
         throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
      } else if (context == null) {
         throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
      } else {
         this.workingCopies = workingCopies;
         this.selection = selection;
         this.listener = listener;
         this.errorSink = errorSink;
         tree.register(this);
      }
   }

   @Override
   protected boolean isEnabled(ActionEvent2 event, ActionState added, RemovedEvent removed) {
      if (event == null) {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      } else if (added == null) {
         throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
      } else if (removed == null) {
         throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
      } else {
         boolean editable = event.isEditable();
         // Enabled if any holds: an editable event, a single selected directory, or a history
         // entry that is a directory; Boolean.TRUE.equals treats a null isDirectory as false.
         boolean localFileSelected = added.isSingleSelection(true) && added.isDirectory(true);
         boolean historyFileSelected = removed.getEntry() != null && Boolean.TRUE.equals(removed.getEntry().isDirectory());
         return editable || localFileSelected || historyFileSelected;
      }
   }

   @Override
   protected void performOnDirectory(OperationContext2 tree, ActionState added) {
      if (tree == null) {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      } else if (added == null) {
         throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
      } else {
         // Local directories use the stored workspace's directory command.
         openDirectory(added.getEntry(), this.context, this.selection);
      }
   }

   @Override
   protected void performOnFiles(OperationContext2 tree, ActionEvent2 event) {
      if (tree == null) {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      } else if (event == null) {
         throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
      } else {
         // Nodes are resolved to entries first, and the batch then takes openFiles'
         // confirm-and-lock path.
         openFiles(NodeResolver.resolve(event.getNodes()), this.selection, this.workingCopies, this.listener, this.context, this.errorSink);
      }
   }

   @Override
   protected void performOnEntry(OperationContext2 tree, RemovedEvent removed) {
      if (tree == null) {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      } else if (removed == null) {
         throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
      } else {
         // History entries open through the same directory command as local directories.
         openDirectory(removed.getEntry(), this.context, this.selection);
      }
   }
}
