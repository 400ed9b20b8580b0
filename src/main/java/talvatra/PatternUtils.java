package talvatra;

import java.util.StringTokenizer;

/**
 * Helpers for lists of file name patterns.
 */
final class PatternUtils {
    private PatternUtils() {
    }

    /**
     * The patterns of a list separated by commas, semicolons or white space, joined with commas.
     */
    static String normalize(String patterns) {
        if (patterns == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (StringTokenizer tokens = new StringTokenizer(patterns, ",; \t\r\n"); tokens.hasMoreTokens(); ) {
            if (result.length() > 0) {
                result.append(',');
            }
            result.append(tokens.nextToken());
        }
        return result.toString();
    }
}
