/*
 * Shows the overwrite dialog for one existing target file, parented to the task's owner window,
 * and stores the pressed button's code in the shared one-element array for DirectoryExportTask to
 * read.
 */
package talvatra;

import java.io.File;

class OverwritePromptRunnable implements Runnable {
  final DirectoryExportTask owner;
  final File file;
  final int[] result;

  OverwritePromptRunnable(DirectoryExportTask owner, File file, int[] result) {
    this.owner = owner;
    this.file = file;
    this.result = result;
  }

  public void run() {
    final MessageDialog dlg = new OverwriteDialog(this, MessageDialog.QUESTION_STYLE, ExportBackupTexts.getDialogTitle(), ExportBackupTexts.getOverwriteQuestion(file), ExportBackupTexts.getFileExistsWarning(file), owner.owner);
    result[0] = dlg.showDialog();
  }
}
