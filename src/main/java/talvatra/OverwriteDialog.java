package talvatra;

import javax.swing.JButton;

import org.jetbrains.annotations.NotNull;

/**
 * Replaces the standard buttons with four answers. Their codes 8, 24, 4 and 20 are the values
 * `DirectoryExportTask` switches on.
 */
class OverwriteDialog extends MessageDialog {
  final OverwritePromptRunnable promptRunnable;

  OverwriteDialog(OverwritePromptRunnable promptRunnable, MessageType questionMessage, String title, String message, String details, ParentWindow owner) {
    this.promptRunnable = promptRunnable;
    super(questionMessage, title, message, details, owner);
  }

  @Override
  protected JButton createButtons(@NotNull final ButtonBar parent, @NotNull final ComponentBatch batch) {
    // "Overwrite" is returned as the default button, so confirming the dialog from the keyboard
    // overwrites the single file.
    final JButton defaultButton = addButton(ExportBackupTexts.getOverwriteLabel(), 8, ButtonType.DEFAULT, parent, batch);
    addButton(ExportBackupTexts.getOverwriteAllLabel(), 24, ButtonType.DEFAULT, parent, batch);
    addButton(ExportBackupTexts.getSkipLabel(), 4, ButtonType.DEFAULT, parent, batch);
    addButton(ExportBackupTexts.getSkipAllLabel(), 20, ButtonType.DEFAULT, parent, batch);
    addButton(Labels.getChangeLabel(), 1, ButtonType.HELP, parent, null);
    return defaultButton;
  }
}
