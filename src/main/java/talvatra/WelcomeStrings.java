/*
 * Supplies the fixed English texts of the welcome dialog; only the open project label is passed
 * through FormLabel.withColon.
 */
package talvatra;

/**
 * Texts for the welcome dialog.
 */
public final class WelcomeStrings
{
    public static String getWelcomeTitle()
    {
        return "Welcome to TalvaTra";
    }

    public static String getOpenWorkingCopyLabel()
    {
        return "Open existing working copy";
    }

    public static String getCheckoutLabel()
    {
        return "Check out project from repository";
    }

    public static String getImportLabel()
    {
        return "Import project into repository";
    }

    public static String getOpenProjectLabel()
    {
        // Only this label gets a colon, which suggests it labels a field and not an option.
        return FormLabel.withColon( "Open existing project(s)" );
    }

    public static String getQuestion()
    {
        return "What do you want to do?";
    }

    public static String getDescription()
    {
        // Names the same four choices as the labels above in the same order.
        return "Select whether to open an existing working copy, check out a new project from the repository, import a project into the repository or open a TalvaTra project.";
    }
}
