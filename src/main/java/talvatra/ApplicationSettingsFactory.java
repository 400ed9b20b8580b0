/*
 * Factory registered under "Settings" that builds a fresh ApplicationSettings bound to the context
 * it was given.
 */
package talvatra;

final class ApplicationSettingsFactory implements Factory {
    final ApplicationSettings2 context;

    ApplicationSettingsFactory(ApplicationSettings2 context) {
        this.context = context;
    }

    public Copyable create() {
        return new ApplicationSettings(this.context);
    }
}
