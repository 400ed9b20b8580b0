package talvatra;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The restart notes of the settings pages saved while the program runs: after saving, the
 * settings dialog reminds the user of each one, and a page shows its note as pending.
 */
final class RestartState {
    private final Set notes = new LinkedHashSet();

    void addNote(String note) {
        notes.add(note);
    }

    boolean isPending(String note) {
        return notes.contains(note);
    }

    Set getNotes() {
        return Collections.unmodifiableSet(notes);
    }
}
