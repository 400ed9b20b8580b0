package talvatra;

/**
 * The settings types of patches in settings.xml: the patch options and recent patch sources, as
 * PatchUrlsSettings registers them.
 */
final class PatchSettingsFactory {
    private PatchSettingsFactory() {
    }

    public static Registry create() {
        return PatchUrlsSettings.create();
    }
}
