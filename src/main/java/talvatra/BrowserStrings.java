/*
 * Fixed English UI texts for the repository browser, plus buildTitle, which composes the window
 * title from the browsed location and revision.
 */
package talvatra;

public final class BrowserStrings {
    public static String getEditLabel() {
        return "Edit";
    }

    public static String getModifyLabel() {
        return "Modify";
    }

    public static String getQueryLabel() {
        return "Query";
    }

    public static String getRepositoryLabel() {
        return "Repository";
    }

    public static String getViewLabel() {
        return "View";
    }

    /**
     * The title for location "trunk" and revision 42 is "Revision 42 of trunk - Repository
     * Browser"; with a null revision it is "HEAD of trunk - Repository Browser".
     */
    public static String buildTitle(String title, Long revision) {
        StringBuilder builder = new StringBuilder();
        // With a null title the revision is ignored and only "Repository Browser" is returned, the
        // title a new window starts with.
        if (title != null) {
            if (revision != null) {
                builder.append("Revision ").append(revision);
            } else {
                builder.append("HEAD");
            }
            builder.append(" of ").append(title).append(" - ");
        }
        builder.append("Repository Browser");
        return builder.toString();
    }

    public static String getBrowseLabel() {
        return "Browse Repository";
    }

    public static String getSelectRepositoryText() {
        return "Select the repository to browse";
    }

    public static String getHelpText() {
        // Both help texts embed the profile manager's button label, so they stay in step with that
        // label's text.
        return "If necessary, click the " + RepositoryProfileTexts.getManageLabel() + " button to create or edit repository profiles.";
    }

    public static String getNewProfileText() {
        return "Click the " + RepositoryProfileTexts.getManageLabel() + " button to create a new repository profile.";
    }

    public static String getOpenLabel() {
        // Passed through Labels.menuText, unlike the other labels here, which are returned as
        // plain strings.
        return Labels.menuText("Open");
    }

    public static String getOpenDescription() {
        return "Open a new repository for browsing.";
    }

    public static String getNewBrowserLabel() {
        return "New Repository Browser";
    }

    public static String getBrowseDescription() {
        return "Browse a repository.";
    }

    public static String getOpenInBrowserLabel() {
        return "Open in Repository Browser";
    }

    public static String getOpenInBrowserDescription() {
        return "Open the selected file or directory in the Repository Browser.";
    }

    public static String getBrowseCaption() {
        return "Browse";
    }
}
