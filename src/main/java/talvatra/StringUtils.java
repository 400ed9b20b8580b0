package talvatra;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Null-safe helpers on strings.
 */
final class StringUtils {
    private StringUtils() {
    }

    static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    static String nullIfEmpty(String text) {
        return isEmpty(text) ? null : text;
    }

    static String emptyToNull(String text) {
        return nullIfEmpty(text);
    }

    static String nullIfBlank(String text) {
        return isBlank(text) ? null : text;
    }

    /**
     * Null stays null; a text with nothing but blanks gives null too.
     */
    static String trim(String text) {
        return text != null ? nullIfEmpty(text.trim()) : null;
    }

    static String trimToNull(String text) {
        return nullIfEmpty(trim(text));
    }

    /**
     * The trimmed text, or null when nothing is left.
     */
    static String normalize(String text) {
        return trimToNull(text);
    }

    static boolean contains(String text, char c) {
        return text != null && text.indexOf(c) >= 0;
    }

    /**
     * Splits at every character of delimiters; null gives an empty list. Empty parts are kept
     * only when keepEmpty is set, so split("a,,b", ",", false) gives [a, b].
     */
    static List<String> split(String text, String delimiters, boolean keepEmpty) {
        List<String> result = new ArrayList<String>();
        if (text == null) {
            return result;
        }
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || delimiters.indexOf(text.charAt(i)) >= 0) {
                String part = text.substring(start, i);
                if (keepEmpty || part.length() > 0) {
                    result.add(part);
                }
                start = i + 1;
            }
        }
        return result;
    }

    /**
     * Joins the tokens between the delimiters with single spaces; trimTokens trims each token
     * and keepEmpty keeps tokens left empty. Null gives null.
     */
    static String tokenize(String text, String delimiters, boolean trimTokens, boolean keepEmpty) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        StringTokenizer tokenizer = new StringTokenizer(text, delimiters);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (trimTokens) {
                token = token.trim();
            }
            if (token.length() == 0 && !keepEmpty) {
                continue;
            }
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(token);
        }
        return result.toString();
    }

    /**
     * An extension without blanks and leading "*" or ".", e.g. " *.pdf " gives "pdf"; null when
     * nothing is left.
     */
    static String cleanExtension(String extension) {
        String text = trim(extension);
        while (text != null && (text.startsWith("*") || text.startsWith("."))) {
            text = text.substring(1);
        }
        return nullIfEmpty(text);
    }

    /**
     * Pads text with fill to length: on the left when side is 0 (so "ff" becomes "0000ff"),
     * on the right otherwise.
     */
    static String pad(String text, int length, int side, char fill) {
        StringBuilder padding = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            padding.append(fill);
        }
        return side == 0 ? padding + text : text + padding;
    }

    /**
     * text followed by c up to length characters, e.g. fill("", 3, ' ') gives three spaces.
     */
    static String fill(String text, int length, char c) {
        return pad(text, length, 1, c);
    }

    /**
     * Text longer than maxLength is cut so that, with the marker appended, it is maxLength long.
     */
    static String truncate(String text, int maxLength, String marker) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, Math.max(0, maxLength - marker.length())) + marker;
    }

    static String abbreviate(String text, int maxLength, String marker) {
        return truncate(text, maxLength, marker);
    }

    /**
     * The system property as a boolean, or the default when it is not set.
     */
    static boolean getBoolean(String key, boolean defaultValue) {
        String value = System.getProperty(key);
        return value != null ? Boolean.parseBoolean(value.trim()) : defaultValue;
    }

    static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': result.append("&lt;"); break;
                case '>': result.append("&gt;"); break;
                case '&': result.append("&amp;"); break;
                case '"': result.append("&quot;"); break;
                default: result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Line ends become "\n", and blanks at the end of each line and empty lines at the end go.
     */
    static String normalizeLines(String text) {
        if (text == null) {
            return null;
        }
        String[] lines = text.replace("\r\n", "\n").replace('\r', '\n').split("\n", -1);
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (i > 0) {
                result.append('\n');
            }
            result.append(line.replaceAll("[ \t]+$", ""));
        }
        return result.toString().replaceAll("\n+$", "");
    }

    /**
     * As normalizeLines, and runs of blanks inside a line (after its indentation) become one
     * space.
     */
    static String collapseSpaces(String text) {
        if (text == null) {
            return null;
        }
        String[] lines = normalizeLines(text).split("\n", -1);
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                result.append('\n');
            }
            String line = lines[i];
            int indent = 0;
            while (indent < line.length() && (line.charAt(indent) == ' ' || line.charAt(indent) == '\t')) {
                indent++;
            }
            result.append(line, 0, indent).append(line.substring(indent).replaceAll("[ \t]{2,}", " "));
        }
        return result.toString();
    }
}
