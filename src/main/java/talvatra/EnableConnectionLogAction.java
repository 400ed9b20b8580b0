/*
 * Turns on logging of SVN connections after asking the user. `run` shows a notice and stops if
 * logging is already on; otherwise it asks for confirmation and then calls `writeConnectionLog`.
 * That method creates or overwrites `connection.log` and writes a header with the program version,
 * system report, memory limit and license. Only then does it attach the open stream to the shared
 * `ConnectionLogs` instance.
 */
package talvatra;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;

public final class EnableConnectionLogAction extends Task {
  private static final Logger log = LoggerFactory.getLogger("talvatra.actions.enableDebugLog");

  private final License license;
  private final ParentWindow parent;

  public EnableConnectionLogAction(ParentWindow parent, License license) {
    if (parent == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (license == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    this.parent = parent;
    this.license = license;
  }

  public static void writeConnectionLog(ParentWindow parent, License license) {
    FileOutputStream logOutputStream;
    try {
      // `FileOutputStream` truncates an existing file, so a previous log is lost, as the
      // explanation text warns.
      logOutputStream = new FileOutputStream(TempFiles.resolveFile("connection.log"));
      // The header writer wraps the same stream the logger receives later. It is flushed, not
      // closed, and the stream stays open for attach.
      PrintWriter header = new PrintWriter(new OutputStreamWriter(new LogOutputStream(logOutputStream)));
      header.println("TalvaTra version " + ProductInfo.current().getVersion());
      for (String line : (List<String>)SystemReport.lines()) {
        header.println(line);
      }
      // `maxMemory` is in bytes, and dividing by 1048576 gives mebibytes as a double, so 536870912
      // bytes prints "512.0MB".
      header.println("Maximum memory limit is " + Runtime.getRuntime().maxMemory() / 1048576d + "MB.");
      header.println("License type is '" + license.describeEdition(true) + "(" + license.getUserCount() + ")'.");
      header.flush();

    }
    catch (FileNotFoundException e) {
      log.error(e.getMessage(), e);
      // A null parent skips the error dialog, leaving only the log entry.
      if (parent != null) {
        Dialogs.showError("Processing Command", "An I/O-error occurred.\n\nDetails:\n" + e.getMessage(), null, false, parent);
      }
      return;
    }

    // Reached only when the file opened; on failure the method returns above and nothing is
    // attached.
    ConnectionLogs.instance().attach(logOutputStream);
  }

  @Override
  public void run() {
    if (ConnectionLogs.instance().isLogging()) {
      Dialogs.showMessage(
        ConnectionLogTexts.getLoggingTitle(),
        ConnectionLogTexts.getAlreadyEnabledMessage(),
        null,
        false,
        parent);
      return;
    }

    // Declining the confirmation returns without touching the file.
    if (!Dialogs.confirm(
      ConnectionLogTexts.getLoggingTitle(),
      ConnectionLogTexts.getEnableNowPrompt(),
      ConnectionLogTexts.getEnableLoggingMessage(),
      ConnectionLogTexts.getEnableButtonText(),
      false,
      parent)) {

      return;
    }
    writeConnectionLog(parent, license);
  }
}
