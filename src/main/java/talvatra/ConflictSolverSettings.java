package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The stored placement of the conflict solver window, which settings store as merge window
 * placement ("MergeBounds").
 */
public final class ConflictSolverSettings extends MergeBounds {
    public ConflictSolverSettings() {
    }

    /**
     * Reads the entry under the name. A stored placement of another kind, as the merge bounds
     * factory creates it, is taken over into new conflict solver settings; anything else, or no
     * entry, gives null.
     */
    public static ConflictSolverSettings readFrom(@NotNull StateReader reader, String name) throws ReadException {
        Copyable stored = reader.readObject(name, null);
        if (stored instanceof ConflictSolverSettings) {
            return (ConflictSolverSettings) stored;
        }
        if (stored instanceof SettingsBase) {
            SettingsBase placement = (SettingsBase) stored;
            ConflictSolverSettings settings = new ConflictSolverSettings();
            settings.setBounds(placement.getBounds());
            settings.setMaximized(placement.isMaximized());
            return settings;
        }
        return null;
    }
}
