/*
 * Makes a fresh PatchUrlsSettings for the settings registry.
 */
package talvatra;

final class PatchUrlsSettingsFactory implements Factory {

    public Copyable create() {
        return new PatchUrlsSettings();
    }
}
