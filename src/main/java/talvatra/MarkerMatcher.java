package talvatra;

/**
 * Recognises the marker lines that a conflicted merge writes into a text file.
 */
public interface MarkerMatcher {
    boolean isStartMarker(String line);

    boolean isSeparatorMarker(String line);

    boolean isEndMarker(String line);
}
