/*
 * Factory whose create call returns a new, default-constructed ProjectViewSettings.
 */
package talvatra;

final class SettingsStateFactory implements Factory {
    public Copyable create() {
        return new ProjectViewSettings();
    }
}
