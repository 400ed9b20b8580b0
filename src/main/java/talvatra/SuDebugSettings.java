package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The "debugSettings" section of settings.xml, which is written only when the program runs with
 * debugging switched on (the system property talvatra.debug set to true). No code of the program
 * reads an entry of it, so it keeps none.
 */
public final class SuDebugSettings implements Copyable {
    public static boolean isAvailable() {
        return Boolean.getBoolean("talvatra.debug");
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        // The section has no entries; see the class comment.
    }

    public void readFrom(@NotNull Reader reader) {
        // The section has no entries; see the class comment.
    }
}
