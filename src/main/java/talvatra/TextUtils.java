package talvatra;

/**
 * Turns plain text into HTML that shows the same text.
 */
final class TextUtils {
    private TextUtils() {
    }

    /**
     * Escapes the HTML characters of the text; with lineBreaks each line break becomes a break of
     * the HTML, with keepSpaces runs of blanks keep their width. Null gives an empty text.
     */
    static String toHtml(String text, boolean lineBreaks, boolean keepSpaces) {
        if (text == null) {
            return "";
        }
        StringBuilder html = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    html.append("&lt;");
                    break;
                case '>':
                    html.append("&gt;");
                    break;
                case '&':
                    html.append("&amp;");
                    break;
                case '"':
                    html.append("&quot;");
                    break;
                case '\r':
                    if (lineBreaks && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                        break;
                    }
                    html.append(lineBreaks ? "<br>" : "\r");
                    break;
                case '\n':
                    html.append(lineBreaks ? "<br>" : "\n");
                    break;
                case ' ':
                    html.append(keepSpaces && i + 1 < text.length() && text.charAt(i + 1) == ' ' ? "&nbsp;" : " ");
                    break;
                default:
                    html.append(c);
            }
        }
        return html.toString();
    }
}
