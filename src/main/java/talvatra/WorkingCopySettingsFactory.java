/*
 * Factory registered as "WorkingCopySettings" that builds a new WorkingCopySettings bound to the
 * context it was given.
 */
package talvatra;

final class WorkingCopySettingsFactory implements Factory {
    final ApplicationSettings2 context;

    WorkingCopySettingsFactory(ApplicationSettings2 context) {
        this.context = context;
    }

    public Copyable create() {
        return new WorkingCopySettings(this.context);
    }
}
