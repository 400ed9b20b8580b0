package talvatra;

import java.text.DateFormat;
import java.util.Date;

/**
 * Builds the HTML tool tip of a revision: text is escaped, items are list entries and revisions
 * are shown in grey.
 */
final class HtmlTooltipBuilder {
    private final DateFormat dateFormat;
    private final StringBuilder html = new StringBuilder();

    HtmlTooltipBuilder(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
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
