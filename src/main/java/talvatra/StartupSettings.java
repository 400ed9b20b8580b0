package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The "startup" section of settings.xml. No code of the program reads an entry of it, so it keeps
 * none: it is written empty and an existing section reads back without error.
 */
public final class StartupSettings implements Copyable {
    public void writeTo(@NotNull SettingsWriter writer) {
        // The section has no entries; see the class comment.
    }

    public void readFrom(@NotNull Reader reader) {
        // The section has no entries; see the class comment.
    }
}
