/*
 * Supplies the user-visible texts of the checkout wizard and of the checkout operation: page
 * titles, hints, field labels, option names, confirmation questions and progress messages. Most
 * methods return fixed literals; a few pass their text through Labels, and a few build it from
 * arguments such as a URL or a project root. CheckoutOperation and CheckoutWizardPage call these
 * methods for their dialogs, labels and progress status.
 */
package talvatra;

/**
 * Provides constants for displaying texts concerning the checkout wizard.
 */
public final class CheckoutStrings {

    /**
     * Goes through Labels.text, unlike most texts here, which are plain literals.
     */
    public static String checkOutName() {
        return Labels.text("Check Out");
    }

    public static String checkOutDescription() {
        return "Check out a new project from the repository.";
    }

    /**
     * Returns the title of the checkout project page.
     *
     * @return the title of the checkout project page.
     */
    public static String checkOutProjectTitle() {
        // Title shared by the layout warnings and the parent-checkout question in
        // CheckoutOperation.
        return "Check Out Project";
    }

    /**
     * Text displayed when requiring the user to choose the repository to check out from.
     *
     * @return the text displayed when requiring the user to choose the repository to check out from.
     */
    public static String repositoryChoiceHint() {
        return "Choose the repository you want to check out from.";
    }

    public static String locationLabel() {
        return "Location";
    }

    /**
     * Returns the hint displayed when the user chooses the part of the repository that should be checked out.
     *
     * @return the hint displayed when the user chooses the part of the repository that should be checked out.
     */
    public static String checkOutSelectionHint() {
        return "Select the file or directory you want to check out.";
    }

    /**
     * Returns a label for the local directory component.
     *
     * @return "Local Directory"
     */
    public static String localDirectoryLabel() {
        return "Local Directory";
    }

    public static String localDirectoryHint() {
        return "Enter or select a local directory, where the checked out project should be stored.";
    }

    public static String localDirectoryTitle() {
        return "Local Directory";
    }

    public static String finalDirectoryNotice() {
        return "Checkout will be performed directly into following final directory. If it does not exist yet, it will be created automatically.";
    }

    public static String invalidDirectoryMessage() {
        return "Please choose a valid directory.";
    }

    public static String invalidSubdirectoryMessage() {
        return "Please enter a valid subdirectory.";
    }

    public static String summaryTitle() {
        return "Summary";
    }

    public static String reviewChoicesText() {
        // The button names are fetched from Labels on each call, so the sentence always names the
        // buttons Labels currently returns.
        return "Review the choices you have made. To check out the selection, click " + Labels.finishButtonText() + ". To modify any of your choices, click " + Labels.backButtonText() + ".";
    }

    /**
     * The URL is quoted into the sentence before Labels.message sees it; CheckoutOperation.execute
     * passes the formatted source URL.
     */
    public static String checkingOutMessage(String url) {
        return Labels.message("Checking out '" + url + "'");
    }

    /**
     * Built the same way as checkingOutMessage, with the URL quoted into the sentence.
     */
    public static String exportingMessage(String url) {
        return Labels.message("Exporting '" + url + "'");
    }

    public static String checkoutDirectoryLabel() {
        return "Checkout Directory";
    }

    public static String projectLabel() {
        return "Project";
    }

    public static String checkoutModeHint() {
        return "Select whether to checkout a working copy or to export files only.";
    }

    public static String workingCopyOption() {
        return "Check out a working copy";
    }

    public static String exportOnlyOption() {
        return "Export only (don't create a working copy resp. SVN admin directories)";
    }

    public static String useEolLabel() {
        return "Use EOL";
    }

    public static String checkoutDepthLabel() {
        return "Checkout Depth";
    }

    public static String forceOverwriteOption() {
        return "Overwrite locally existing files (\"Force\")";
    }

    /**
     * The quick and detailed options label the two radio buttons that switch the wizard page's
     * mode.
     */
    public static String quickCheckoutOption() {
        return "Quick Checkout (less configuration)";
    }

    public static String detailedCheckoutOption() {
        return "Detailed Checkout";
    }

    /**
     * Label of the URL field used by quick checkout.
     */
    public static String urlLabel() {
        return "URL";
    }

    /**
     * Labels the quick-mode directory field; localDirectoryLabel and localDirectoryTitle hold the
     * same text.
     */
    public static String localDirectoryName() {
        return "Local Directory";
    }

    /**
     * Shown when the directory chosen for a quick checkout is already a working copy.
     */
    public static String unversionedDirectoryMessage() {
        return "Please select an unversioned directory.";
    }

    public static String recursiveCheckoutOption() {
        return "Check out recursively";
    }

    /**
     * This question and projectCheckoutHint form the dialog shown when the URL is the repository
     * root.
     */
    public static String wholeRepositoryWarning() {
        return "Do you really want to check out the whole repository?";
    }

    public static String projectCheckoutHint() {
        return "Usually you will only check out a certain project of the repository.";
    }

    /**
     * confirmRepositoryLayout passes the last name component of the URL that holds a trunk child.
     */
    public static String wholeProjectWarning(String projectRoot) {
        return "Do you really want to check out the whole project '" + projectRoot + "'?";
    }

    /**
     * Hint paired with wholeProjectWarning.
     */
    public static String trunkCheckoutHint() {
        return "Usually the trunk, a tag or a branch is checked out. This will prevent your working copy from growing rapidly and you can easily Switch to other locations later on.";
    }

    /**
     * Confirm-button text of both layout warnings.
     */
    public static String checkOutButtonText() {
        return "Check Out";
    }

    /**
     * Goes through Labels.text, like checkOutName.
     */
    public static String checkingLayoutMessage() {
        return Labels.text("Checking repository layout");
    }

    public static String parentCheckoutQuestion() {
        return "Do you want to additionally check out the path up to the project root?";
    }

    /**
     * Takes the selected path and the resolved root path, each set in its own block after a blank
     * line, for the parent-checkout question.
     */
    public static String subdirectoryWarning(String url, String projectRoot) {
        return "You have selected a sub-directory of your project. To use certain features, like tags, it's recommended to also check out parent directories up to your project root non-recursively. This will also allow you to fetch more parts of your project later.\n\nSelected directory:\n" + url + "\n\nProject root (to be checked out non-recursively):\n" + projectRoot;
    }
}
