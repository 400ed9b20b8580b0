/*
 * Exports log entries to a file as an action on a log selection. exportLog opens
 * ExportOptionsDialog seeded from the session's stored options and saves the user's choices back
 * into those options. It then picks a stylesheet URL for the chosen format and queues a
 * LogExportWriter on the result handler. The typed performOn and isApplicable overrides cast the
 * selection and delegate to the LogSelection versions.
 */
package talvatra;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ExportLogTask extends SelectionAction {
  private final LogContentPanel logSource;
  private final ResultHandler2 taskQueue;
  private final ParentWindow context;

  /**
   * Returns null when the session's revision span check fails, so callers must be ready for no
   * action at all.
   */
  public static ExportLogTask create(@NotNull LogSelection selection, LogContentPanel logSource, ResultHandler2 taskQueue, ParentWindow context) {
    if (!selection.getContext().getRevisionSpan().check())
      return null;

    return new ExportLogTask(selection, logSource, taskQueue, context);
  }

  private ExportLogTask(@NotNull LogSelection selection, LogContentPanel logSource, ResultHandler2 taskQueue, ParentWindow context) {
    super(selection);
    this.taskQueue = taskQueue;
    this.logSource = logSource;
    this.context = context;
    // Registering as a listener lets the selection refresh this action whenever it changes.
    selection.addListener(this);
  }

  protected boolean isApplicable(@NotNull LogSelection selection) {
    // The export is offered only while the selection is neither running nor cancelled.
    return !selection.isRunning() && !selection.isCancelled();
  }

  protected void exportLog(@NotNull LogSelection selection) {
    LogOptions options = selection.getContext().getContext().getOptions();
    // Passing false drops revision entries that have no revision URL. An empty result disables the
    // dialog's "Selected revisions" option.
    List list = selection.getRevisions(false);
    boolean selectionPossible = list.size() > 0;

    File outputFile = options.getExportOutputFile();
    ExportOptionsDialog dialog = new ExportOptionsDialog(outputFile, logSource.isIncludeChangedPaths(), options.getExportFormat(),
                                                         options.getExportStyleSheetFile(), selectionPossible, context);
    // On cancel nothing is written back to the options and no job is queued.
    if (!dialog.showModal())
      return;

    boolean selectedRevisionsOnly = dialog.isSelectedRevisionsOnly();

    outputFile = dialog.getOutputFile();
    // Each dialog result is stored in the options so the next export dialog opens with the same
    // output file, format and stylesheet.
    options.setExportOutputFile(outputFile);

    ExportFormat format = dialog.getFormat();
    options.setExportFormat(format);

    File styleSheet = dialog.getXsltFile();
    options.setExportStyleSheetFile(styleSheet);

    URL xsltFile;

    // HTML and TEXT use stylesheets bundled on the classpath, XSLT uses the user's file, and XML
    // needs no transform, so its URL stays null.
    if (format == ExportFormat.HTML) {
      xsltFile = getStylesheetUrl("svn-log-html");
    } else if (format == ExportFormat.TEXT) {
      xsltFile = getStylesheetUrl("svn-log-text");
    } else if (format == ExportFormat.XSLT) {
      try {
        xsltFile = styleSheet.toURI().toURL();
      } catch (MalformedURLException e) {
        throw new ConsistencyException(e);
      }
    } else {
      Preconditions.check(format == ExportFormat.XML);
      xsltFile = null;
    }

    boolean includeChangedPaths = dialog.isIncludeChangedPaths();

    // Either the selected revisions or every item currently shown in the log panel is exported.
    List displayedItems = selectedRevisionsOnly ? list : logSource.getCurrentItems();

    taskQueue.handle(new LogExportWriter(displayedItems, includeChangedPaths, xsltFile, outputFile, context));
  }

  private URL getStylesheetUrl(String name) {
    // The leading slash resolves the name from the classpath root, so "svn-log-html" becomes
    // "/svn-log-html.xsl".
    URL url = getClass().getResource("/" + name + ".xsl");
    Preconditions.check(url);
    return url;
  }

  @Override
  protected void performOn(Object selection) {
    exportLog((LogSelection)selection);
  }

  @Override
  protected boolean isApplicable(Object selection) {
    return isApplicable((LogSelection)selection);
  }
}
