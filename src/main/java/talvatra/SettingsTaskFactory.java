/*
 * Each create call builds a new ApplicationSettings from the ApplicationSettings2 passed to the
 * constructor.
 */
package talvatra;

final class SettingsTaskFactory implements Factory {
    final ApplicationSettings2 projectSettings;

    SettingsTaskFactory(ApplicationSettings2 settings) {
        this.projectSettings = settings;
    }

    @Override
    public Copyable create() {
        return new ApplicationSettings(this.projectSettings);
    }
}
