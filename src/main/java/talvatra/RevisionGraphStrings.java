/*
 * Fixed English labels, descriptions and titles for the revision graph UI, returned by static
 * getters. Three titles pass their label through Labels.toActionTitle, the path label passes
 * through FormLabel.withColon, and the window title wraps a caller's title in brackets.
 */
package talvatra;

public final class RevisionGraphStrings {
    /**
     * Follows getRevisionGraphLabel, which the options dialog also uses as its title, so one edit
     * to that label changes both.
     */
    public static String getGraphTitle() {
        return Labels.toActionTitle(getRevisionGraphLabel());
    }

    public static String getGraphLabel() {
        return "Graph";
    }

    public static String getGraphDescription() {
        return "Show the Revision Graph for the selected file or directory.";
    }

    public static String getShowTagsLabel() {
        return "Show Tags";
    }

    public static String getShowTagsDescription() {
        return "Show tags for revisions.";
    }

    public static String getShowDatesLabel() {
        return "Show Dates";
    }

    public static String getShowDatesDescription() {
        return "Show revision dates.";
    }

    public static String getShowCopySourceLabel() {
        return "Show Copy Source";
    }

    public static String getShowCopySourceDescription() {
        return "Show copy source location and revision for revisions which have been copied.";
    }

    public static String getRevisionGraphLabel() {
        return "Revision Graph";
    }

    /**
     * Shown as the heading beside the scope options in the options dialog.
     */
    public static String getLogScopeLabel() {
        return "Log Scope";
    }

    public static String getProjectRootLabel() {
        return "Project Root";
    }

    public static String getRepositoryRootLabel() {
        return "Repository Root (/)";
    }

    public static String getPathLabel() {
        return FormLabel.withColon("Path");
    }

    public static String getConfigurationLabel() {
        return "Configuration";
    }

    /**
     * Label of the checkbox that the options dialog enables only with merge options.
     */
    public static String getReportChildrenLabel() {
        return "Report children";
    }

    /**
     * Returns the same text as getGraphLabel, but changing one does not change the other.
     */
    public static String getGraphMenuLabel() {
        return "Graph";
    }

    /**
     * Example: title "src" gives "[src] - Revision Graph"; a null title gives "[null] - Revision
     * Graph" through string concatenation.
     */
    public static String getGraphWindowTitle(String title) {
        return "[" + title + "] - Revision Graph";
    }

    public static String getShowDeadTagsLabel() {
        return "Show Dead Tags and Branches";
    }

    public static String getShowDeadTagsDescription() {
        return "Show tags and branches which have been removed.";
    }

    public static String getShowDeadRevisionsLabel() {
        return "Show Dead Revisions";
    }

    public static String getShowDeadRevisionsDescription() {
        return "Show dead revisions.";
    }

    public static String getJoinSameLocationsLabel() {
        return "Join Same Locations";
    }

    /**
     * The escaped quotes put quote marks around the word branches in the shown text.
     */
    public static String getJoinSameLocationsDescription() {
        return "Show \"branches\" for the same location in the same area.";
    }

    public static String getShowMergeArrowsLabel() {
        return "Show Merge Arrows";
    }

    public static String getShowMergeArrowsDescription() {
        return "Show merge arrows.";
    }

    public static String getClearMergeInfoLabel() {
        return "Clear Merge Information";
    }

    public static String getClearMergeInfoDescription() {
        return "Dismiss displayed merge information from graph.";
    }

    public static String getShowMergeSourcesLabel() {
        return "Show Merge Sources";
    }

    public static String getShowMergeSourcesDescription() {
        return "Show merge sources for selected revisions.";
    }

    public static String getShowMergeTargetsLabel() {
        return "Show Merge Targets";
    }

    public static String getShowMergeTargetsDescription() {
        return "Show merge targets for selected revisions.";
    }

    /**
     * Built from getBranchFilterLabel, so the title follows any change to that label.
     */
    public static String getBranchFilterTitle() {
        return Labels.toActionTitle(getBranchFilterLabel());
    }

    public static String getBranchFilterDescription() {
        return "Configure regular expression branch filtering.";
    }

    public static String getBranchFilterLabel() {
        return "Branch Filter";
    }

    public static String getRegularExpressionLabel() {
        return "Regular Expression";
    }

    /**
     * Same pattern as getBranchFilterTitle, built from getSearchLabel.
     */
    public static String getSearchTitle() {
        return Labels.toActionTitle(getSearchLabel());
    }

    public static String getSearchDescription() {
        return "Search revisions by revision number, branch name or commit message.";
    }

    public static String getSearchLabel() {
        return "Search";
    }
}
