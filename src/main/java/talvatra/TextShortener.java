package talvatra;

/**
 * Shortens long texts for display. A text longer than the limit is cut at the last line break
 * between the two cut positions (or at the later position if there is none) and ends with a
 * marker line.
 */
final class TextShortener {
    private final int minCut;
    private final int maxCut;
    private final int limit;

    TextShortener(int minCut, int maxCut, int limit) {
        this.minCut = minCut;
        this.maxCut = maxCut;
        this.limit = limit;
    }

    String shorten(String text) {
        if (text == null || text.length() <= limit) {
            return text;
        }
        int cut = text.lastIndexOf('\n', maxCut);
        if (cut < minCut) {
            cut = maxCut;
        }
        return text.substring(0, cut) + "\n[...]";
    }
}
