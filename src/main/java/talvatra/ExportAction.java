/*
 * Runs an export task as a job: it applies the chosen options to the task, then exports, and
 * updates the status text before each step. An I/O failure is logged and shown to the user in a
 * message dialog. A ProgressHelper thrown during the run ends the job without a message.
 */
package talvatra;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

final class ExportAction implements Job {
  private static final Logger LOGGER = LoggerFactory.getLogger("sm.action.export");

  private final ExportTask exportTask;
  private final RadioGroup exportOptions;
  private final ParentWindow errorReporter;

  public ExportAction(final @NotNull ExportTask exportTask, final @NotNull RadioGroup exportOptions, final @NotNull ParentWindow errorReporter) {
    this.exportTask = exportTask;
    this.exportOptions = exportOptions;
    this.errorReporter = errorReporter;
  }

  public void execute(final @NotNull ProgressMonitor progress, final @NotNull CancelMonitor cancel) {
    try {
      progress.setStatus(ExportBackupTexts.getSearchingMessage());
      exportTask.setOptions(exportOptions);

      progress.setStatus(ExportBackupTexts.getExportingMessage());
      // The export gets the 0.1 to 1.0 part of the monitor, so the first tenth is left to the
      // options step.
      exportTask.export(ProgressUtils.subRange(progress, 0.1, 1.0), cancel);
    }
    catch (IOException e) {
      LOGGER.error("", e);
      final HtmlMessage htmlMessage = new HtmlMessage(40, 50, 60);
      final String message = htmlMessage.build("An I/O-error occurred.\n\nDetails:\n" + e.getMessage());
      Dialogs.showMessage("Exporting files", message, null, false, errorReporter);
    }
    catch (ProgressHelper e) {
      // no action
    }
  }
}
