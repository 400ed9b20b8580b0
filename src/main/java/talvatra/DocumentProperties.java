package talvatra;

import java.util.Map;

/**
 * Applies the Subversion properties of a file to its editor document: svn:eol-style decides the
 * line separator the document is saved with.
 */
final class DocumentProperties {
    private DocumentProperties() {
    }

    static void apply(Map<String, String> properties, EditorDocument document) {
        String eolStyle = properties.get("svn:eol-style");
        if ("LF".equals(eolStyle)) {
            document.setLineSeparator("\n");
        } else if ("CRLF".equals(eolStyle)) {
            document.setLineSeparator("\r\n");
        } else if ("CR".equals(eolStyle)) {
            document.setLineSeparator("\r");
        } else if ("native".equals(eolStyle)) {
            document.setLineSeparator(System.getProperty("line.separator"));
        }
    }
}
