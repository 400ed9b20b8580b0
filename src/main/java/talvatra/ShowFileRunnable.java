/*
 * Opens the exported document in FileEditorView, reading the task's collaborators when it runs.
 * The window title is the formatted resource followed by the exported revision in parentheses,
 * such as "name (42)" for revision 42.
 */
package talvatra;

class ShowFileRunnable
  implements Runnable
{
  final long revision;
  final EditorDocument document;
  final OpenRemoteFileTask outer;

  ShowFileRunnable(OpenRemoteFileTask openFileTask, long revision, EditorDocument document)
  {
    this.outer = openFileTask;
    this.revision = revision;
    this.document = document;
  }

  public void run()
  {
    String title = Formatter.instance.format(this.outer.resource) + " (" + this.revision + ")";
    FileCallback callback = new FileCallback(this);
    FileEditorView.open(this.document, title, this.outer.clientManager, this.outer.repositoryInfo, this.outer.runner, this.outer.fileStore, this.outer.viewer, this.outer.notifier, this.outer.actionHost, this.outer.eventBus, callback);
  }
}
