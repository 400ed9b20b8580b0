/*
 * Writes log revisions to a file as XML, optionally transformed by an XSLT stylesheet, as a queued
 * job. Without a stylesheet the XML goes straight to the output file. With one, the XML is written
 * to a temporary file that is transformed into the output file and then deleted. Transform errors
 * are logged and shown in an error dialog, and I/O errors go to the error reporter.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.jetbrains.annotations.NotNull;

class LogExportWriter implements Job {
  private static final Logger LOG = LoggerFactory.getLogger("talvatra.log.export");

  private final List revisions;
  /**
   * Passed to LogXmlWriter.create. ExportLogTask fills it with the dialog's include-changed-paths
   * choice.
   */
  private final boolean prettyPrint;
  /**
   * Null means plain XML output with no transform step.
   */
  private final URL stylesheetUrl;
  private final File outputFile;
  private final ParentWindow context;

  public LogExportWriter(@NotNull List revisions, boolean prettyPrint, URL stylesheetUrl, @NotNull File outputFile,
                         @NotNull ParentWindow context) {
    this.revisions = revisions;
    this.prettyPrint = prettyPrint;
    this.stylesheetUrl = stylesheetUrl;
    this.outputFile = outputFile;
    this.context = context;
  }

  public void execute(@NotNull ProgressMonitor monitor, @NotNull CancelMonitor cancelMonitor) {
    try {
      if (stylesheetUrl == null) {
        writeXml(outputFile);
        return;
      }

      // The temporary file is created in the application's temp directory and deleted in the
      // finally block, whether or not the transform succeeds.
      File tmp = File.createTempFile("export", ".xml", TempFiles.getTempDirectory());

      try {
        writeXml(tmp);

        TransformerFactory factory = TransformerFactory.newInstance();
        InputStream stream = stylesheetUrl.openStream();

        try {
          Transformer transformer = factory.newTransformer(new StreamSource(stream));
          transformer.transform(new StreamSource(tmp), new StreamResult(outputFile));
        } finally {
          // The stylesheet stream is closed after the transform, even when it throws.
          stream.close();
        }
      } catch (TransformerException e) {
        LOG.error(e);

        Dialogs.showError(LogMessages.exportToFileText(), "An error occurred writing file \"" + outputFile.getName() + "\".",
                                "Details: " + e.getMessage(), false, context);
      } finally {
        FileUtil.deleteFile(tmp);
      }
    } catch (IOException e) {
      ErrorReporter.reportIOException(e, context, SvnOperation.log);
    }
  }

  private void writeXml(File file) throws IOException {
    FileOutputStream stream = new FileOutputStream(file);
    LogXmlWriter writer = LogXmlWriter.create(stream, prettyPrint);

    try {
      final Iterator it = revisions.iterator();

      while (it.hasNext()) {
        LogEntry2 entry = (LogEntry2)it.next();
        // Each entry's revision info is written in list order, then finish completes the document
        // before the stream is closed.
        writer.writeEntry(entry.getRevisionInfo());
      }

      writer.finish();
    } finally {
      // The file stream is closed even when writing fails; a half-written file stays on disk.
      stream.close();
    }
  }
}
