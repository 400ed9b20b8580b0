/*
 * Each create call builds a new ProjectSettings from the ApplicationSettings2 passed to the
 * constructor.
 */
package talvatra;

final class ProjectTaskFactory implements Factory {
    final ApplicationSettings2 projectSettings;

    ProjectTaskFactory(ApplicationSettings2 settings) {
        this.projectSettings = settings;
    }

    @Override
    public Copyable create() {
        return new ProjectSettings(this.projectSettings);
    }
}
