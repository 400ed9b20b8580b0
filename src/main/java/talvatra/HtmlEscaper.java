package talvatra;

/**
 * Escapes text for use inside HTML shown by Swing components.
 */
public final class HtmlEscaper {
    private HtmlEscaper() {
    }

    /**
     * Replaces the characters HTML gives a meaning (&lt;, &gt;, &amp; and quotes). With
     * keepLineBreaks, each line break becomes a &lt;br&gt;.
     */
    public static String escape(String text, boolean keepLineBreaks) {
        StringBuilder result = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                case '&':
                    result.append("&amp;");
                    break;
                case '"':
                    result.append("&quot;");
                    break;
                case '\n':
                    result.append(keepLineBreaks ? "<br>" : "\n");
                    break;
                default:
                    result.append(c);
            }
        }
        return result.toString();
    }
}
