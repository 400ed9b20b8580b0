/*
 * Factory registered as "RefreshSettings" that returns a new ScanRootSettings on each call.
 */
package talvatra;

final class RefreshSettingsFactory implements Factory {
    public Copyable create() {
        return new ScanRootSettings();
    }
}
