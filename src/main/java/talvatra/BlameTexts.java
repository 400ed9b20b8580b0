package talvatra;

/**
 * Titles of the two tabs of the annotate dialog.
 */
final class BlameTexts {
    private BlameTexts() {
    }

    public static String getLabel() {
        return "Annotation";
    }

    public static String getDescription() {
        return "Options";
    }
}
