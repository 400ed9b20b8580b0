package talvatra;

/**
 * Texts of the merge dialog's options.
 */
final class MergeDialogOptions {
    private MergeDialogOptions() {
    }

    public static String getXMergePreviewLabel() {
        return "Preview merge with xMerge";
    }
}
