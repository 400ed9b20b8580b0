package talvatra;

/**
 * Tells whether a file name matches a pattern; toString gives the pattern.
 */
interface PatternMatcher {
    boolean matches(String name);
}
