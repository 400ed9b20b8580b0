package talvatra;

import org.jetbrains.annotations.Nullable;

class NullSafeMatcher extends MatcherBase {

    final RevisionSearchPanel panel;

    NullSafeMatcher(final RevisionSearchPanel panel, final TextMatcher original) {
        super(original);
        this.panel = panel;
    }

    /**
     * Perform the matching.
     *
     * @param value string to check
     * @return <code>true</code> if the value is matched, <code>false</code> else.
     */
    @Override
    public boolean matches(@Nullable final String value) {
        // A null field value never matches, so checking goes on with the next category.
        if (value == null) {
            return false;
        }
        return super.matches(value);
    }
}
