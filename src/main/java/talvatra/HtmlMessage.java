package talvatra;

/**
 * Turns a plain message into HTML for a message dialog: special characters are escaped, line
 * breaks are kept and long lines are wrapped at a space between the minimum and maximum width.
 */
final class HtmlMessage {
    private final int minColumns;
    private final int columns;
    private final int maxColumns;

    HtmlMessage(int minColumns, int columns, int maxColumns) {
        this.minColumns = minColumns;
        this.columns = columns;
        this.maxColumns = maxColumns;
    }

    String build(String text) {
        StringBuilder html = new StringBuilder("<html>");
        String[] lines = text.split("\r\n|\r|\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                html.append("<br>");
            }
            appendWrapped(html, lines[i]);
        }
        return html.append("</html>").toString();
    }

    private void appendWrapped(StringBuilder html, String line) {
        while (line.length() > maxColumns) {
            int breakAt = line.lastIndexOf(' ', columns);
            if (breakAt < minColumns) {
                breakAt = line.lastIndexOf(' ', maxColumns);
            }
            if (breakAt < minColumns) {
                breakAt = maxColumns;
            }
            html.append(escape(line.substring(0, breakAt).trim())).append("<br>");
            line = line.substring(breakAt).trim();
        }
        html.append(escape(line));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
