package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The stored state of the revision chooser's table. No code of the program reads an entry of it,
 * so it keeps none: it is written empty and an existing entry reads back without error.
 */
public final class RevisionTableSettings implements Copyable {
    public void writeTo(@NotNull SettingsWriter writer) {
        // The table state has no entries; see the class comment.
    }

    public void readFrom(@NotNull Reader reader) {
        // The table state has no entries; see the class comment.
    }
}
