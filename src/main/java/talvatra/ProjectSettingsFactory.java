package talvatra;

/**
 * Creates the ProjectOpenSettings read from the "ProjectSettings" entries of settings.xml.
 */
final class ProjectSettingsFactory implements Factory {
    public Copyable create() {
        return new ProjectOpenSettings();
    }
}
