/*
 * Creates UiSettings with the version flag, firstLoad flag and UiContext it was built with;
 * buildBinding registers it for the serializer.
 */
package talvatra;

final class UiSettingsFactory implements InstanceFactory {
    final boolean version;
    final boolean firstLoad;
    final UiContext context;

    UiSettingsFactory(boolean version, boolean firstLoad, UiContext context) {
        this.version = version;
        this.firstLoad = firstLoad;
        this.context = context;
    }

    public Persistable create() {
        return new UiSettings(this.version, this.firstLoad, this.context);
    }
}
