package talvatra;

/**
 * A matcher that passes the decision on to another one; subclasses add their own rules.
 */
class MatcherBase implements TextMatcher {
    private final TextMatcher original;

    MatcherBase(TextMatcher original) {
        this.original = original;
    }

    public boolean matches(String value) {
        return original.matches(value);
    }
}
