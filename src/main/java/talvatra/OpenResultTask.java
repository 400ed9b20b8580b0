/*
 * Opens an already loaded EditorDocument in FileEditorView, titled with the entry's name, and
 * passes the given listener on. Every other collaborator comes from the LockAndEditAction that
 * created it.
 */
package talvatra;

class OpenResultTask implements Runnable
{
final EditorDocument result;
final EntryPath context;
final FileCallback2 listener;
final LockAndEditAction outer;

  OpenResultTask(final LockAndEditAction lockAndEdit, final EditorDocument result, final EntryPath context, final FileCallback2 listener)
  {
    this.outer = lockAndEdit;
    this.result = result;
    this.context = context;
    this.listener = listener;
  }

  public void run()
  {
    // These getters run when the task runs, not when it is built.
    FileEditorView.open(this.result, this.context.getName(), this.outer.fileEditor.getClientProvider(), this.outer.fileEditor.getRepositoryInfo(), this.outer.fileEditor.getCommandRunner().getFileEditorActions(), this.outer.fileEditor.getFileSystem().fileEditor(), this.outer.fileEditor.getEditorManager().getEditWindow(), this.outer.workingCopyProvider.getSelectionModel(), this.outer.fileEditor, this.outer.fileEditor.getNotifier(), this.listener);
  }
}
