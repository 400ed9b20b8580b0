package talvatra;

/**
 * Texts of the revision graph options that concern merges.
 */
final class CacheStrings {
    private CacheStrings() {
    }

    public static String getCacheLabel() {
        return "Merges";
    }
}
