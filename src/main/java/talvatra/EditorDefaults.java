package talvatra;

/**
 * Defaults of the repository profiles editor.
 */
final class EditorDefaults {
    /**
     * How the edited configuration is copied to and from its working copy.
     */
    static final XmlSerializerOptions DEFAULT_OPTIONS = XmlSerializerOptions.defaults();

    private EditorDefaults() {
    }
}
