/*
 * Compiles the wildcard text of one path segment into a regular expression that must match the
 * whole segment, keeping the text for toString. Runs of ordinary characters are quoted together,
 * so characters such as '.' match only themselves.
 */
package talvatra;

import java.util.regex.Pattern;

/**
 * A pattern for one segment of a path: '*' stands for any characters and '?' for one.
 */
final class PathPattern {
    private final String text;
    private final Pattern pattern;

    PathPattern(String text) {
        this.text = text;
        StringBuilder regex = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '*' || c == '?') {
                // Closes the pending literal run before a wildcard: "a.b*" gives \Qa.b\E followed
                // by .* .
                if (literal.length() > 0) {
                    regex.append(Pattern.quote(literal.toString()));
                    literal.setLength(0);
                }
                regex.append(c == '*' ? ".*" : ".");
            } else {
                literal.append(c);
            }
        }
        if (literal.length() > 0) {
            regex.append(Pattern.quote(literal.toString()));
        }
        this.pattern = Pattern.compile(regex.toString());
    }

    boolean matches(String segment) {
        // Whole-segment and case-sensitive: "*.txt" matches "a.txt" but neither "a.txt.bak" nor
        // "A.TXT".
        return pattern.matcher(segment).matches();
    }

    @Override
    public String toString() {
        return text;
    }
}
