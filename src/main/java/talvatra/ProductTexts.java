/*
 * Fixed strings for the evaluation and license-file notices and for the first-steps wizard page.
 * RepositorySetupPage reads the page's title, description and two radio-button choices from here.
 * None of these strings go through translation.
 */
package talvatra;

final class ProductTexts {

    public static String getEvaluationMessage() {
        return "You can use the full-featured Professional edition free of charge for 31 days.\n" +
                "Without registering, the feature set will automatically be switched to TalvaTra Foundation after that period.";
    }

    public static String getLicenseFileMessage() {
        return "As a registered user of TalvaTra Professional or TalvaTra Enterprise please select the license file you have received by e-mail after purchase.";
    }

    public static String getFirstStepsTitle() {
        return "First Steps";
    }

    public static String getFirstStepsDescription() {
        return "To work with TalvaTra you will need an SVN repository. TalvaTra can assist you in creating a repository and getting the server to run.";
    }

    public static String getSetupRepositoryOption() {
        return "I want assistance in setting up the repository";
    }

    public static String getExistingRepositoryOption() {
        return "My repositories are already set up";
    }

}
