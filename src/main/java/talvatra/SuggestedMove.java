package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * A new file that move detection believes was moved from somewhere, with its possible sources,
 * the likeliest first.
 */
final class SuggestedMove {
    private final EntryPath path;
    private final List moves;

    SuggestedMove(EntryPath path, List moves) {
        this.path = path;
        this.moves = Collections.unmodifiableList(moves);
    }

    /**
     * The new file.
     */
    EntryPath getPath() {
        return path;
    }

    EntryPath getTarget() {
        return path;
    }

    /**
     * The PathMoves that end at the new file.
     */
    List getMoves() {
        return moves;
    }

    List getSources() {
        return moves;
    }

    List getRevisions() {
        return moves;
    }

    @Override
    public String toString() {
        return path + " <- " + moves;
    }
}
