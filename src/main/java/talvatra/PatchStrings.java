/*
 * Fixed English texts for the apply-patch feature: action labels and descriptions, column names,
 * window titles and the conflict prompt. Each method returns a literal, builds one from its
 * argument, or reuses another method's literal. The exception is getApplyPatchLocalizedLabel,
 * which passes the label through Labels.toActionText.
 */
package talvatra;

public final class PatchStrings {

    public static String getPatchName() {
        return "Patch";
    }

    public static String getApplyPatchLabel() {
        return "Apply Patch";
    }

    public static String getApplyPatchLocalizedLabel() {
        return Labels.toActionText(getApplyPatchLabel());
    }

    public static String getApplyPatchDescription() {
        return "Apply patch to current working copy.";
    }

    /**
     * The title of the messages shown while a patch is applied.
     */
    public static String title() {
        // Same text as the Apply Patch label.
        return getApplyPatchLabel();
    }

    public static String getPatchMenuName() {
        return "Patch";
    }

    public static String getApplyPatchTooltip() {
        return "Apply patch as configured.";
    }

    public static String getPathColumnName() {
        return "Path";
    }

    public static String getProblemColumnName() {
        return "Problem";
    }

    public static String getPreviewTitle(String s) {
        // Used for the preview dialog title, with the patch file's absolute path appended.
        return "Apply Patch Preview for " + s;
    }

    public static String getApplySelectedLabel() {
        return "Apply";
    }

    public static String getApplySelectedDescription() {
        return "Write the patched content of the selected files into the working copy.";
    }

    public static String getApplyCheckedLabel() {
        return "Apply Checked Files";
    }

    public static String getApplyCheckedDescription() {
        return "Write the patched content of the checked files into the working copy and close the preview.";
    }

    public static String getPreviewLabel() {
        return "Preview";
    }

    public static String getPreviewDescription() {
        return "Show how the patch changes the selected file.";
    }

    public static String getRecursiveLabel() {
        return "Show Files of Subdirectories";
    }

    public static String getRecursiveDescription() {
        return "Show the files of all directories below the selected one too.";
    }

    /**
     * Asks before writing merged contents that still hold conflict markers.
     */
    public static String getConflictPrompt(int count) {
        // A count of 1 takes the singular sentence; any other count, 0 included, takes the plural.
        // For example, 3 gives "The patched content of 3 files has conflicts. Apply them with the
        // conflict markers?".
        return count == 1 ? "The patched content of one file has conflicts. Apply it with the conflict markers?"
                : "The patched content of " + count + " files has conflicts. Apply them with the conflict markers?";
    }

    /**
     * The title of the window that shows a file's change, e.g. "Patch Preview of Foo.java".
     */
    public static String getPreviewWindowTitle(String name) {
        return "Patch Preview of " + name;
    }
}
