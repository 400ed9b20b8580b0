package talvatra;

import java.text.DateFormat;
import java.util.Date;

/**
 * Builds the HTML tool tip of a revision: text is escaped, items are list entries and revisions
 * are shown in grey.
 */
final class HtmlTooltipBuilder {
    private final DateFormat dateFormat;
    private final StringBuilder html;

    HtmlTooltipBuilder(DateFormat dateFormat) {
        this(new StringBuilder(), dateFormat);
    }

    /**
     * A builder that writes into the given buffer, for tool tips built with start ... finish.
     */
    HtmlTooltipBuilder(StringBuilder out, DateFormat dateFormat) {
        this.dateFormat = dateFormat;
        this.html = out;
    }

    public void start() {
        html.append("<html>");
    }

    public void startLine(boolean indented) {
        if (indented) {
            html.append("&nbsp;&nbsp;");
        }
    }

    /**
     * Appends HTML as it is.
     */
    public void append(String text) {
        if (text != null) {
            html.append(text);
        }
    }

    public void endLine() {
        html.append("<br>");
    }

    public void appendLine(String text) {
        append(text);
        endLine();
    }

    /**
     * A line "label: value"; nothing for a null value. Dates are formatted, other values escaped.
     */
    public void addField(String label, Object value) {
        if (value == null) {
            return;
        }
        html.append("<b>");
        appendText(label);
        html.append(":</b> ");
        if (value instanceof Date) {
            appendDate((Date) value);
        } else {
            appendText(String.valueOf(value));
        }
        endLine();
    }

    /**
     * As addField; the value is shown as given, so it may hold HTML that is already escaped.
     */
    public void addTextField(String label, Object value) {
        if (value == null) {
            return;
        }
        html.append("<b>");
        appendText(label);
        html.append(":</b> ").append(value);
        endLine();
    }

    public void endSection() {
        html.append("<hr>");
    }

    public void appendNote(String text) {
        html.append("<font color=\"gray\">");
        appendText(text);
        html.append("</font>");
        endLine();
    }

    public void finish() {
        html.append("</html>");
    }

    /**
     * What start ... finish wrote.
     */
    public String build() {
        return html.toString();
    }

    public void appendText(String text) {
        if (text == null) {
            return;
        }
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': html.append("&lt;"); break;
                case '>': html.append("&gt;"); break;
                case '&': html.append("&amp;"); break;
                case '\n': html.append("<br>"); break;
                default: html.append(c);
            }
        }
    }

    public void appendHtml(String text) {
        html.append(text);
    }

    public void appendDate(Date date) {
        if (date != null) {
            appendText(dateFormat.format(date));
        }
    }

    public void appendLineBreak() {
        html.append("<br>");
    }

    public void appendPath(String path) {
        html.append("<tt>");
        appendText(path);
        html.append("</tt>");
    }

    public void beginItem() {
        html.append("&nbsp;&nbsp;&bull;&nbsp;");
    }

    public void endItem() {
        html.append("<br>");
    }

    public void beginRevision() {
        html.append(" <font color=\"gray\">");
    }

    public void endRevision() {
        html.append("</font>");
    }

    public void endBlock() {
        html.append("<br>");
    }

    public String toHtml() {
        return "<html>" + html + "</html>";
    }
}
