/*
 * Turns a search pattern into a TextMatcher. create fixes the mode, compile builds a
 * java.util.regex Pattern from the text, and the returned matcher tests values against it; the
 * regex flag takes precedence, so wildcards has no effect when it is set.
 */
package talvatra;

import java.util.regex.Pattern;

/**
 * Compiles search patterns into matchers: as regular expressions, or with * and ? as wildcards;
 * optionally case sensitive. A wildcard pattern must match the whole text.
 */
final class MatcherFactory {
    private final boolean caseSensitive;
    private final boolean regex;
    private final boolean wildcards;

    private MatcherFactory(boolean caseSensitive, boolean regex, boolean wildcards) {
        this.caseSensitive = caseSensitive;
        this.regex = regex;
        this.wildcards = wildcards;
    }

    public static MatcherFactory create(boolean caseSensitive, boolean regex, boolean wildcards) {
        return new MatcherFactory(caseSensitive, regex, wildcards);
    }

    public TextMatcher compile(String pattern) {
        String expression;
        if (regex) {
            expression = pattern;
        } else {
            StringBuilder builder = new StringBuilder();
            // Each character that is not an active wildcard is quoted on its own, so regex
            // metacharacters match literally; e.g. "a?c" becomes \Qa\E.\Qc\E.
            for (char c : pattern.toCharArray()) {
                if (wildcards && c == '*') {
                    builder.append(".*");
                } else if (wildcards && c == '?') {
                    builder.append('.');
                } else {
                    builder.append(Pattern.quote(String.valueOf(c)));
                }
            }
            expression = builder.toString();
        }
        // UNICODE_CASE makes case folding cover non-ASCII letters; in regex mode a malformed
        // pattern throws PatternSyntaxException here.
        final Pattern compiled = Pattern.compile(expression, caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        final boolean whole = !regex;
        return new TextMatcher() {
            public boolean matches(String value) {
                // Null never matches. A regex may match anywhere (find), while a literal or
                // wildcard pattern must cover the whole value (matches), so "a?c" matches "abc"
                // but not "xabc".
                return value != null && (whole ? compiled.matcher(value).matches() : compiled.matcher(value).find());
            }
        };
    }
}
