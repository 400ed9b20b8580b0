/*
 * ValueConverter that wraps each MoveLink as a MoveSuggestionSourceAdapter bound to the shared
 * CommitContext. The Object overload casts, so input that is not a MoveLink throws
 * ClassCastException.
 */
package talvatra;

import com.miratra.openapi.talvatra.command.commit.CommitMoveSuggestionSource;

public class MoveSourceConverter implements ValueConverter {
    private final CommitContext context;

    public MoveSourceConverter(CommitContext context) {
        this.context = context;
    }

    public CommitMoveSuggestionSource create(MoveLink t) {
        return new MoveSuggestionSourceAdapter(t, context);
    }

    public Object create(Object o) {
        return create((MoveLink) o);
    }
}
