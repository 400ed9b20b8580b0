package talvatra;

/**
 * Commands that hints refer to by name; the settings dialogs' services give the name the user
 * currently sees for each one.
 */
final class MessageKey {
    static final MessageKey COPY_TO_REPOSITORY = new MessageKey("copy-to-repository", "Copy to Repository");
    static final MessageKey CHANGE_REPOSITORY = new MessageKey("switch", "Switch");
    static final MessageKey PREFERENCES = new MessageKey("preferences", "Preferences");
    static final MessageKey EDIT_PROPERTY = new MessageKey("set-properties", "Set Property");
    static final MessageKey SINGLE_REVISION_MERGE = new MessageKey("merge-revision", "Merge Revision");
    static final MessageKey RELOCATE = new MessageKey("relocate", "Relocate");

    private final String id;
    private final String defaultText;

    private MessageKey(String id, String defaultText) {
        this.id = id;
        this.defaultText = defaultText;
    }

    String getId() {
        return id;
    }

    /**
     * The name of the command when the user has not given it another one.
     */
    String getDefaultText() {
        return defaultText;
    }

    public String toString() {
        return id;
    }
}
