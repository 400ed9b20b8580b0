package talvatra;

/**
 * UI texts for the patch feature.
 */
public final class PatchStrings {

    public static String getPatchName() {
        return "Patch";
    }

    public static String getApplyPatchLabel() {
        return "Apply Patch";
    }

    /**
     * The same label, passed through Labels.toActionText.
     */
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

    /**
     * The path is inserted unchanged, e.g. "Apply Patch Preview for /tmp/fix.diff".
     */
    public static String getPreviewTitle(String s) {
        return "Apply Patch Preview for " + s;
    }
}
