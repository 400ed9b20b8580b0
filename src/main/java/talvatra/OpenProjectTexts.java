package talvatra;

/**
 * Texts of the project manager: the obsolete-projects list and resetting projects to the project
 * defaults.
 */
final class OpenProjectTexts {
    private OpenProjectTexts() {
    }

    static String getProjectNameLabel() {
        return "Project";
    }

    static String getRootDirectoryLabel() {
        return "Root Directory";
    }

    static String getResetLabel() {
        return "Reset to Defaults";
    }

    static String getResetToDefaultsTitle() {
        return "Reset Project Settings";
    }

    static String getResetConfirmation(int projectCount) {
        return projectCount == 1 ? "Do you want to reset the settings of the selected project to the project defaults?"
                : "Do you want to reset the settings of the " + projectCount + " selected projects to the project defaults?";
    }

    /**
     * The note under the confirmation; the services are those of the settings dialogs.
     */
    static String getResetScopeNote(ApplicationContext services) {
        return "All project settings except the root paths are replaced by the project defaults, which you can edit in the Project Defaults dialog.";
    }

    static String getResetText() {
        return "Reset";
    }
}
