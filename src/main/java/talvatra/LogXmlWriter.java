/*
 * Writes log entries as XML: a log root holding one logentry per revision, with author, date,
 * optional changed paths and the message. create opens the root element, writeEntry may follow any
 * number of times, and finish closes the root and the underlying writer, so finish must be the
 * last call.
 */
package talvatra;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.internal.util.SVNDate;

class LogXmlWriter {
  private final XmlWriter writer;
  private final boolean includePaths;

  public static LogXmlWriter create(OutputStream stream, boolean includePaths) {
    XmlWriter xmlWriter = new XmlWriter(stream, "UTF-8");
    xmlWriter.startElement("log");
    return new LogXmlWriter(xmlWriter, includePaths);
  }

  private LogXmlWriter(XmlWriter writer, boolean includePaths) {
    this.writer = writer;
    this.includePaths = includePaths;
  }

  /**
   * Elements are written in a fixed order: the revision attribute, author and date only when
   * present, the paths block, then msg, which is always written.
   */
  public void writeEntry(RawLogEntry entry) {
    writer.startElement("logentry");
    writer.attribute("revision", String.valueOf(entry.getRevision()));

    String author = entry.getAuthor();
    if (author != null) {
      writeElement(writer, "author", author);
    }

    Date date = entry.getDate();
    if (date != null) {
      writeElement(writer, "date", SVNDate.formatDate(date));
    }

    List changedPaths = entry.getChangedPaths();
    // The block is skipped for an empty list, so no empty paths element is ever produced.
    if (includePaths && changedPaths.size() > 0) {
      writer.startElement("paths");
      Iterator iterator = changedPaths.iterator();
      while (iterator.hasNext()) {
        ChangedPath path = (ChangedPath) iterator.next();
        writePath(path, entry.getUrl());
      }
      writer.endElement();
    }

    String message = entry.getMessage();
    writeElement(writer, "msg", message);

    writer.endElement();
  }

  /**
   * The finally block closes the writer even when closing the root element fails.
   */
  public void finish() throws IOException {
    try {
      writer.endElement();
    } finally {
      writer.close();
    }
  }

  private void writePath(ChangedPath path, RepositoryUrl root) {
    writer.startElement("path");
    NodeKind kind = path.getNodeKind();
    // A node whose kind is neither FILE nor DIR gets no kind attribute.
    if (kind == NodeKind.FILE) {
      writer.attribute("kind", "file");
    } else if (kind == NodeKind.DIR) {
      writer.attribute("kind", "dir");
    }

    PegLocation location = path.getCopyFrom();
    if (location != null) {
      ModelPath entryPath = (ModelPath) Assert.notNull(location.getEntryPath().toRepositoryPath(root));
      writer.attribute("copyfrom-path", entryPath.getPath());
      writer.attribute("copyfrom-rev", String.valueOf(location.getRevision()));
    }

    ChangeKind action = path.getKind();
    String talvaTraAction;
    // ADDED and COPIED both map to A, so a copy is told apart only by its copyfrom attributes. Any
    // kind other than the five listed raises ConsistencyException.
    if (action == ChangeKind.ADDED || action == ChangeKind.COPIED) {
      talvaTraAction = "A";
    } else if (action == ChangeKind.REMOVED) {
      talvaTraAction = "D";
    } else if (action == ChangeKind.MODIFIED) {
      talvaTraAction = "M";
    } else if (action != ChangeKind.REPLACED) {
      throw new ConsistencyException();
    } else {
      talvaTraAction = "R";
    }

    writer.attribute("action", talvaTraAction);
    // The repository-relative path gets a leading slash, so a/b.txt is written as /a/b.txt.
    writer.text("/" + path.getPath().toRepositoryPath(root).getPath(), false);

    writer.endElement();
  }

  private static void writeElement(XmlWriter xmlWriter, String name, String text) {
    xmlWriter.startElement(name);
    xmlWriter.text(text, false);
    xmlWriter.endElement();
  }
}
