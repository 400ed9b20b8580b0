package talvatra;

/**
 * Decides whether a text matches a search pattern.
 */
interface TextMatcher {
    boolean matches(String value);
}
