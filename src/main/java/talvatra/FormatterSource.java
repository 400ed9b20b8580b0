/*
 * Supplies a TextFormatter on request; by its annotation the result is never null.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public interface FormatterSource {
    @NotNull
    TextFormatter getFormatter();
}
