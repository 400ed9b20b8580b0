/*
 * Holds the fixed English texts for the copy commands: from the repository to the working copy,
 * within the repository, from the working copy to the repository, local copy, and URL to URL.
 * Titles are derived from the matching name getter through Labels.title. The URL form labels pass
 * through FormLabel.withColon.
 */
package talvatra;

public final class CopyStrings {

    /**
     * Derived from getCopyFromRepositoryName, so renaming the command changes its title as well.
     */
    public static String getCopyFromRepositoryTitle() {
        return Labels.title(getCopyFromRepositoryName());
    }

    public static String getCopyFromRepositoryDescription() {
        return "Copy from any location in the repository to the working copy.";
    }

    public static String getCopyFromRepositoryName() {
        return "Copy From Repository";
    }

    public static String getCopyFromRepositoryLabel() {
        return "Copy from repository to working copy";
    }

    public static String getCopyFromRepositoryHint() {
        return "Select the file or directory and its revision which should be copied and the new location in the working tree.";
    }

    /**
     * Returns the same text as getRepositoryPrompt and getRepositoryTarget; each can be changed
     * without affecting the others.
     */
    public static String getRepositoryLabel() {
        return "Repository";
    }

    public static String getCopyLabel() {
        return "Copy";
    }

    /**
     * Returns the same text as getSourceRevisionPrompt, and getWithNameLabel matches
     * getWithNameFieldLabel in the same way.
     */
    public static String getSourceRevisionLabel() {
        return "Source Revision";
    }

    public static String getIntoLocalLabel() {
        return "Into Local";
    }

    public static String getWithNameLabel() {
        return "With Name";
    }

    public static String getCopyDirectoryDescription() {
        return "Copy a directory within the repository.";
    }

    /**
     * Like the other title getters, this is built from the corresponding name getter.
     */
    public static String getCopyWithinRepositoryTitle() {
        return Labels.title(getCopyWithinRepositoryName());
    }

    public static String getRepositoryPrompt() {
        return "Repository";
    }

    public static String getCopyFromLabel() {
        return "Copy From";
    }

    public static String getDirectoryLabel() {
        return "Directory";
    }

    public static String getSourceRevisionPrompt() {
        return "Source Revision";
    }

    public static String getCopyWithinRepositoryName() {
        return "Copy Within Repository";
    }

    public static String getWithNameFieldLabel() {
        return "With Name";
    }

    public static String getCopyToRepositoryTitle() {
        return Labels.title(getCopyToRepositoryName());
    }

    public static String getCopyToRepositoryDescription() {
        return "Copy from the working copy to any location in the repository.";
    }

    public static String getCopyToRepositoryName() {
        return "Copy To Repository";
    }

    public static String getCopyToRepositoryLabel() {
        return "Copy from working copy to repository";
    }

    public static String getRepositoryHint() {
        return "Enter the repository directory and the new name for the item in the repository.";
    }

    public static String getRepositoryTarget() {
        return "Repository";
    }

    public static String getCopyLocalName() {
        return "Copy Local";
    }

    public static String getIntoDirectoryLabel() {
        return "Into Directory";
    }

    /**
     * getCopyAction, getCopyLabel and getCopyButtonLabel all return "Copy".
     */
    public static String getCopyAction() {
        return "Copy";
    }

    public static String getToLabel() {
        return "To";
    }

    public static String getContentsIntoLabel() {
        return "Contents Into";
    }

    public static String getExternalsRevisionsLabel() {
        return "Externals Revisions";
    }

    public static String getLeaveAsIsLabel() {
        return "Leave as is";
    }

    public static String getFixAllLabel() {
        return "Fix all";
    }

    public static String getFixExceptBelowLabel() {
        return "Fix except below";
    }

    public static String getCopyButtonLabel() {
        return "Copy";
    }

    public static String getCopyUrlTitle() {
        return "Copy URL to URL";
    }

    public static String getCopyUrlDescription() {
        return "Copy a repository URL to another repository URL in one commit.";
    }

    /**
     * These are texts for the URL-to-URL copy form; each label is passed through
     * FormLabel.withColon.
     */
    public static String getFromUrlLabel() {
        return FormLabel.withColon("From URL");
    }

    /**
     * The label says an empty revision means HEAD, and getInvalidRevisionMessage repeats that rule
     * for invalid input.
     */
    public static String getRevisionLabel() {
        return FormLabel.withColon("Revision (empty for HEAD)");
    }

    public static String getToUrlLabel() {
        return FormLabel.withColon("To URL");
    }

    public static String getMessageLabel() {
        return FormLabel.withColon("Commit message");
    }

    public static String getInvalidRevisionMessage() {
        return "Please enter a revision number or leave the field empty for HEAD.";
    }
}
