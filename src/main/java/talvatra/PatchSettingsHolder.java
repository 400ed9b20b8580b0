/*
 * Gives access to the stored patch URL settings object.
 */
package talvatra;

public interface PatchSettingsHolder {

    public PatchUrlsSettings getSettings();
}
