/*
 * Exposes a SuggestedMove as a commit move suggestion. On each call it converts the target path
 * through the context's path mapper and the sources through the context's move source converter.
 */
package talvatra;

import com.miratra.openapi.talvatra.command.commit.CommitMoveSuggestion;
import com.miratra.openapi.talvatra.file.Path;

import java.util.Set;

class CommitMoveSuggestionAdapter implements CommitMoveSuggestion {
    private final SuggestedMove move;
    private final CommitContext context;

    CommitMoveSuggestionAdapter(SuggestedMove move, CommitContext context) {
        this.move = move;
        this.context = context;
    }

    public Path getTo() {
        return (Path) context.getPathMapper().convert(move.getTarget());
    }

    public Set/*<CommitMoveSuggestionSource>*/ getSources() {
        return context.getMoveSourceConverter().convertAll(move.getSources());
    }
}
