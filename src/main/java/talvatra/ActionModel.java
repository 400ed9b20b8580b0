package talvatra;

/**
 * Identifies a user action, such as "file-save", independently of the window that carries it
 * out. Menus, tool bars and key bindings refer to actions by it; equal ids mean the same action.
 */
public final class ActionModel {
    private final String id;

    public static ActionModel create(String id) {
        return new ActionModel(id);
    }

    /**
     * Reads the action stored under the key; null if there is none.
     */
    public static ActionModel read(String key, Reader reader) {
        String id = reader.readString(key, null);
        return id != null ? new ActionModel(id) : null;
    }

    private ActionModel(String id) {
        if (id == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void write(String key, SettingsWriter writer) {
        writer.writeString(key, id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ActionModel && id.equals(((ActionModel) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
