/*
 * Fixed English strings for the tag/branch layout configuration dialog and the dismiss-layout
 * action. Only the menu text goes through Labels.translate. The dismiss question is the only
 * string built at call time.
 */
package talvatra;

public final class LayoutTexts {

    public static String getConfigureLayoutTitle() {
        return "Configure Tag-Branch-Layout";
    }

    public static String getUseLayoutLabel() {
        return "Use following layout";
    }

    public static String getNoLayoutLabel() {
        return "Do not work with tags and branches for this project root";
    }

    public static String getProjectRootLabel() {
        return "Project Root";
    }

    public static String getTrunkLabel() {
        return "Trunk";
    }

    public static String getBranchesLabel() {
        return "Branches";
    }

    public static String getTagsLabel() {
        return "Tags";
    }

    public static String getConfigureHint() {
        return "Configure the tag-branch-layout";
    }

    public static String getConfigureDescription() {
        return "Define where the trunk, branches and tags for the project are located in the repository.";
    }

    public static String getRootNote() {
        return "Trunk, branches and tags must be specified relative to the above Project Root.";
    }

    /**
     * Documents the Branches and Tags fields, which TagBranchLayout holds as ordered lists of path
     * patterns.
     */
    public static String getPatternsNote() {
        return "For 'Branches' and 'Tags' you can specify multiple paths, separated by comma." +
                " Wildcard symbols '*' and '?' are allowed." +
                " The paths are evaluated in the specified order.";
    }

    /**
     * Unlike its neighbours, this text is passed through Labels.translate before it is returned.
     */
    public static String getConfigureMenuText() {
        return Labels.translate("Configure Layout");
    }

    public static String getLayoutDescription() {
        return "Configure the repository layout of the project tags and branches.";
    }

    /**
     * Returns the same text as getDismissLayoutLabel, so changing the label also changes the
     * action text.
     */
    public static String getDismissLayoutAction() {
        return getDismissLayoutLabel();
    }

    public static String getDismissLayoutDescription() {
        return "Dismiss the repository layout of the project tags and branches.";
    }

    public static String getDismissLayoutLabel() {
        return "Dismiss Layout";
    }

    /**
     * Embeds the root as formatted by Formatter.INSTANCE, so the wording of the root follows that
     * formatter.
     */
    public static String getDismissLayoutQuestion(RepositoryUrl root) {
        return "Do you really want to dismiss the Tag-Branch-Layout for " + Formatter.INSTANCE.format(root) + "?";
    }

    public static String getDismissButtonLabel() {
        return "Dismiss";
    }

    public static String getDismissInfo() {
        return "Dismissing a layout can be necessary to get rid of a \"deeper\" layout in favor of its parent layout.";
    }

    public static String getMakeDefaultLabel() {
        return "Make this configuration the default";
    }
}
