package talvatra;

import java.util.regex.Pattern;

/**
 * Path filters from filter texts: '*' stands for any characters and '?' for one.
 */
final class PathMatchers {
    private PathMatchers() {
    }

    /**
     * @param omitLeadingSlash paths are compared without a leading slash
     * @param ignoreCase upper and lower case count as equal
     * @param anywhere the filter may match any part of a path, not only the whole path
     */
    public static PathMatcher create(boolean omitLeadingSlash, boolean ignoreCase, boolean anywhere) {
        return new WildcardMatcher(omitLeadingSlash, ignoreCase, anywhere);
    }

    /**
     * Turns filter texts into wildcard patterns.
     */
    static final class WildcardMatcher implements PathMatcher {
        final boolean omitLeadingSlash;
        final boolean ignoreCase;
        final boolean anywhere;

        WildcardMatcher(boolean omitLeadingSlash, boolean ignoreCase, boolean anywhere) {
            this.omitLeadingSlash = omitLeadingSlash;
            this.ignoreCase = ignoreCase;
            this.anywhere = anywhere;
        }

        public PathMatch match(String filterText) {
            StringBuilder regex = new StringBuilder();
            String text = filterText.trim();
            if (omitLeadingSlash && text.startsWith("/")) {
                text = text.substring(1);
            }
            if (anywhere) {
                regex.append(".*");
            }
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '*') {
                    regex.append(".*");
                } else if (c == '?') {
                    regex.append('.');
                } else {
                    regex.append(Pattern.quote(String.valueOf(c)));
                }
            }
            if (anywhere) {
                regex.append(".*");
            }
            return new WildcardMatch(Pattern.compile(regex.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0),
                    omitLeadingSlash);
        }
    }

    /**
     * A compiled wildcard filter.
     */
    static final class WildcardMatch implements PathMatch {
        final Pattern pattern;
        final boolean omitLeadingSlash;

        WildcardMatch(Pattern pattern, boolean omitLeadingSlash) {
            this.pattern = pattern;
            this.omitLeadingSlash = omitLeadingSlash;
        }

        public boolean matches(String path) {
            if (path == null) {
                return false;
            }
            String text = omitLeadingSlash && path.startsWith("/") ? path.substring(1) : path;
            return pattern.matcher(text).matches();
        }
    }
}
