package talvatra;

import com.miratra.openapi.talvatra.command.commit.CommitMoveSuggestion;

/**
 * ValueConverter that wraps each SuggestedMove as a CommitMoveSuggestionAdapter bound to the
 * shared CommitContext. The Object overload casts, so other input throws ClassCastException.
 */
public class MoveSuggestionConverter implements ValueConverter {
    private final CommitContext context;

    public MoveSuggestionConverter(CommitContext context) {
        this.context = context;
    }

    public CommitMoveSuggestion create(SuggestedMove move) {
        return new CommitMoveSuggestionAdapter(move, context);
    }

    public Object create(Object o) {
        return create((SuggestedMove) o);
    }
}
