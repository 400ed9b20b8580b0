package talvatra;

/**
 * Builds an HTML fragment: raw markup is appended as it is, text is escaped.
 */
final class HtmlBuilder {
    private final StringBuilder html = new StringBuilder();

    void appendRaw(String markup) {
        html.append(markup);
    }

    void appendText(String text) {
        escape(text, 0, text.length());
    }

    /**
     * Appends the text broken into lines of at most wrapAt characters (at spaces where possible),
     * separated by the raw separator; its own line breaks also separate lines. With escape the
     * text is escaped.
     */
    void appendWrapped(String text, String separator, boolean escape, int wrapAt) {
        String[] lines = text.split("\r\n|\r|\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                html.append(separator);
            }
            String line = lines[i];
            int start = 0;
            while (line.length() - start > wrapAt) {
                int end = line.lastIndexOf(' ', start + wrapAt);
                if (end <= start) {
                    end = start + wrapAt;
                }
                append(line, start, end, escape);
                html.append(separator);
                start = end < line.length() && line.charAt(end) == ' ' ? end + 1 : end;
            }
            append(line, start, line.length(), escape);
        }
    }

    /**
     * The fragment between prefix and suffix.
     */
    String wrap(String prefix, String suffix) {
        return prefix + html + suffix;
    }

    @Override
    public String toString() {
        return html.toString();
    }

    private void append(String text, int start, int end, boolean escape) {
        if (escape) {
            escape(text, start, end);
        } else {
            html.append(text, start, end);
        }
    }

    private void escape(String text, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': html.append("&lt;"); break;
                case '>': html.append("&gt;"); break;
                case '&': html.append("&amp;"); break;
                case '"': html.append("&quot;"); break;
                default: html.append(c);
            }
        }
    }
}
