/*
 * Compiles the glob once into a regular expression and tests each name against all of it, so a
 * pattern must cover the whole name, not just a part of it. The glob text is kept only so that
 * toString can return it.
 */
package talvatra;

import java.util.regex.Pattern;

/**
 * A file name pattern as svn:ignore uses it: '*' stands for any characters, '?' for one, and
 * [...] for one of a set.
 */
final class GlobPattern implements PatternMatcher {
    private final String glob;
    private final Pattern pattern;

    GlobPattern(String glob) {
        this.glob = glob;
        this.pattern = Pattern.compile(toRegex(glob));
    }

    public boolean matches(String name) {
        return pattern.matcher(name).matches();
    }

    @Override
    public String toString() {
        return glob;
    }

    /**
     * Translates one character at a time, and inSet tracks whether the walk is inside brackets.
     * For example, "*.[!o]" becomes ".*" plus the quoted dot plus "[^o]". A "[" opens a set only
     * when the first "]" after it is not the very next character. So "[]" and an unclosed "[" are
     * quoted as plain text.
     */
    private static String toRegex(String glob) {
        StringBuilder regex = new StringBuilder();
        boolean inSet = false;
        for (int i = 0; i < glob.length(); i++) {
            char c = glob.charAt(i);
            if (inSet) {
                if (c == ']') {
                    inSet = false;
                    regex.append(']');
                } else if (c == '\\' || c == '[' || c == '&') {
                    regex.append('\\').append(c);
                } else {
                    regex.append(c);
                }
            } else if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else if (c == '[' && glob.indexOf(']', i + 1) > i + 1) {
                inSet = true;
                regex.append('[');
                if (i + 1 < glob.length() && glob.charAt(i + 1) == '!') {
                    regex.append('^');
                    i++;
                }
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return regex.toString();
    }
}
