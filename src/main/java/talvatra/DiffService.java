package talvatra;

import org.jetbrains.annotations.Nullable;

/**
 * Opens the window that compares two loaded sides: the text compare, or the given renderer for
 * other content. Called on the event thread.
 */
interface DiffService {
    void showComparison(ComparisonInfo info, ComparisonDocument left, ComparisonDocument right, @Nullable Renderer renderer,
                        ParentWindow parent);
}
