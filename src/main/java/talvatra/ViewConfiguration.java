package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * A named arrangement of a view's docked frames.
 */
public final class ViewConfiguration {
    private final String name;

    public ViewConfiguration(@NotNull String name) {
        this.name = name;
    }

    @NotNull
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
