package talvatra;

import java.util.List;

/**
 * A working copy of the repository profiles configuration for an editor: the editor changes the
 * copy (made in the unlocked session's environment); commit() writes it back into the original
 * configuration (in the store's environment).
 */
final class EditSession {
    private final ApplicationContext2 original;
    private final Registry commitRegistry;
    private final XmlSerializerOptions options;
    private final ApplicationContext2 model;

    EditSession(ApplicationContext2 original, Registry sessionRegistry, Registry commitRegistry, XmlSerializerOptions options) {
        this.original = original;
        this.commitRegistry = commitRegistry;
        this.options = options;
        this.model = (ApplicationContext2) Serializer.read(Serializer.write(original, null, sessionRegistry),
                                                          sessionRegistry, options);
    }

    /**
     * The working copy the editor changes.
     */
    Copyable getModel() {
        return model;
    }

    /**
     * The working copy's counterpart of an object of the original configuration: a stored profile
     * maps to the profile at the same position; anything else to itself.
     */
    Object copyOf(Object originalObject) {
        List profiles = original.getProfiles();
        int index = profiles.indexOf(originalObject);
        return index >= 0 && index < model.getProfiles().size() ? model.getProfiles().get(index) : originalObject;
    }

    /**
     * Writes the working copy back into the original configuration.
     */
    void commit() {
        Serializer.readInto(Serializer.write(model, null, commitRegistry), original, commitRegistry);
    }
}
