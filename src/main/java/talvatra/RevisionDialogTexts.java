/*
 * Fixed texts for the revision dialog's title and its OK button.
 */
package talvatra;

final class RevisionDialogTexts {
    public static String titleFor(String pathText) {
        return "Revisions for " + pathText;
    }

    public static String selectLabel() {
        return "Select";
    }
}
