/*
 * Exposes one MoveLink as a move suggestion source. The path is converted through the context's
 * path mapper on each call, while the probability is read directly from the link.
 */
package talvatra;

import com.miratra.openapi.talvatra.command.commit.CommitMoveSuggestionSource;
import com.miratra.openapi.talvatra.file.Path;

class MoveSuggestionSourceAdapter implements CommitMoveSuggestionSource {
    private final MoveLink source;
    private final CommitContext context;

    public MoveSuggestionSourceAdapter(MoveLink source, CommitContext context) {
        this.source = source;
        this.context = context;
    }

    public Path getSource() {
        return (Path) context.getPathMapper().convert(source.getPath());
    }

    public double getProbability() {
        return source.getProbability();
    }
}
