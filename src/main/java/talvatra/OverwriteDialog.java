/*
 * Asks what to do with an existing file during a directory export. The buttons return the codes
 * that DirectoryExportTask's switch reads: 8 overwrite, 24 overwrite all, 4 skip, 20 skip all.
 */
package talvatra;

import javax.swing.JButton;

import org.jetbrains.annotations.NotNull;

class OverwriteDialog extends MessageDialog {
  final OverwritePromptRunnable promptRunnable;

  OverwriteDialog(OverwritePromptRunnable promptRunnable, int questionMessage, String title, String message, String details, ParentWindow owner) {
    this.promptRunnable = promptRunnable;
    super(0, questionMessage, title, message, details, owner);
  }

  @Override
  protected JButton createButton(@NotNull final ButtonHandler parent, @NotNull final ComponentBatch batch) {
    final JButton defaultButton = buildButton(ExportBackupTexts.getOverwriteLabel(), 8, ButtonRole.DEFAULT, parent, batch);
    buildButton(ExportBackupTexts.getOverwriteAllLabel(), 24, ButtonRole.DEFAULT, parent, batch);
    buildButton(ExportBackupTexts.getSkipLabel(), 4, ButtonRole.DEFAULT, parent, batch);
    buildButton(ExportBackupTexts.getSkipAllLabel(), 20, ButtonRole.DEFAULT, parent, batch);
    // Change returns 1, which the task treats as stopping the export; unlike the others, it gets
    // the HELP role and no batch.
    buildButton(Labels.getChangeLabel(), 1, ButtonRole.HELP, parent, null);
    return defaultButton;
  }
}
