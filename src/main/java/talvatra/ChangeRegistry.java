package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Connects the fields of a dialog or page to the listeners that revalidate it when a field
 * changes.
 */
public final class ChangeRegistry {
    public ChangeRegistry() {
    }

    /**
     * The listener is told of every change of the field from now on.
     */
    public void register(@NotNull ChangeSource field, @NotNull ChangeListener3 listener) {
        field.addChangeListener(listener);
    }
}
