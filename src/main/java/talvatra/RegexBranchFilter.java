/*
 * Accepts an entry whose title, or URL when the title is null, fully matches a pattern; a negated
 * filter accepts the rest.
 */
package talvatra;

import java.util.regex.Pattern;

final class RegexBranchFilter implements BranchFilter {
    final boolean negated;
    final Pattern pattern;

    RegexBranchFilter(boolean negat, Pattern pattern1) {
        negated = negat;
        pattern = pattern1;
    }

    public boolean accepts(RevisionEntry entry) {
        String value = entry.getTitle();

        if (value == null) {
            value = entry.getUrl();
        }

        // With neither title nor URL, a negated filter accepts and a plain one rejects.
        if (negated) {
            return value == null || !pattern.matcher(value).matches();
        } else {
            return value != null && pattern.matcher(value).matches();
        }
    }
}
