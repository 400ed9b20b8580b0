/*
 * Turns an annotated revision into two texts: a single-line label and an HTML tooltip. Both begin
 * with the revision number, or "Earlier" when there is none, and add the date and author only when
 * present. The label truncates the message and flattens it to one line; the tooltip puts a
 * non-blank message into wrapped paragraphs through `HtmlBuilder`.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

final class AnnotationFormatter implements RevisionTextFormatter {
  /**
   * Both limits are read once, when the class is initialised. `WRAP_LINES` goes to `appendWrapped`
   * for the tooltip, and `MAX_MESSAGE_LENGTH` caps the message part of the label.
   */
  private static final int WRAP_LINES = TextUtil.getIntProperty("talvatra.annotate.wrapLinesAt", 10, 1000, 100);
  private static final int MAX_MESSAGE_LENGTH = TextUtil.getIntProperty("talvatra.annotate.maxComboboxMessageLength", 10, 10000, 250);

  private final DateFormat dateFormat;

  public AnnotationFormatter(DateFormat dateFormat) {
    if (dateFormat == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.dateFormat = dateFormat;
  }

  public String formatLabel(AnnotatedRevision revision) {
    // For revision 42 by "ann" with message "fix", the result is "42 (<date> - ann - fix)". With
    // no message the text ends "- ---)".
    StringBuilder buffer = new StringBuilder();

    buffer.append(formatRevisionNumber(revision.getRevisionNumber()));
    buffer.append(" (");

    Date date = revision.getDate();
    if (date != null) {
      buffer.append(dateFormat.format(date));
      buffer.append(" - ");
    }

    String author = revision.getAuthor();
    if (author != null) {
      buffer.append(author);
      buffer.append(" - ");
    }

    String message = revision.getMessage();
    if (message != null) {
      // Marks where the message begins, so the scan below touches only message characters, not the
      // date or author.
      int firstPosition = buffer.length();
      // With a limit of 250, a 300-character message keeps its first 250 characters and gains
      // "...".
      if (message.length() > MAX_MESSAGE_LENGTH) {
        buffer.append(message, 0, MAX_MESSAGE_LENGTH);
        buffer.append("...");
      }
      else {
        buffer.append(message);
      }

      // replace control characters
      for (int i = firstPosition; i < buffer.length(); ++i) {
        if (buffer.charAt(i) < ' ') {
          buffer.replace(i, i + 1, " ");
        }
      }
    }
    else {
      buffer.append("---");
    }

    buffer.append(")");

    return buffer.toString();
  }

  public String buildTooltipHtml(AnnotatedRevision revision) {
    HtmlBuilder message = new HtmlBuilder();
    message.appendRaw("<p><b>");
    message.appendText(formatRevisionNumber(revision.getRevisionNumber()));
    message.appendRaw("</b>");

    Date date = revision.getDate();
    if (date != null) {
      message.appendText(" - ");
      message.appendText(dateFormat.format(date));
    }

    String author = revision.getAuthor();
    if (author != null) {
      message.appendText(" - ");
      message.appendText(author);
    }
    message.appendRaw("</p>");

    // A blank message is dropped, leaving only the heading paragraph in the tooltip.
    String logMessage = TextUtil.nullIfBlank(revision.getMessage());
    if (logMessage != null) {
      message.appendRaw("<p>");
      message.appendWrapped(logMessage, "</p><p>", true, WRAP_LINES);
      message.appendRaw("</p>");
    }

    return message.wrap("<html><body>", "</body></html>");
  }

  private static String formatRevisionNumber(Long revisionNumber) {
    if (revisionNumber != null) {
      return String.valueOf(revisionNumber.longValue());
    }
    else {
      return "Earlier";
    }
  }

  public String formatRevision(Revision revision) {
    // The cast means any `Revision` other than `AnnotatedRevision` throws `ClassCastException`.
    return buildTooltipHtml((AnnotatedRevision)revision);
  }
}
