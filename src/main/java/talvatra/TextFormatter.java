/*
 * Turns text, optionally tied to a repository URL, into a form for display.
 */
package talvatra;

import org.jetbrains.annotations.Nullable;

public interface TextFormatter {
    @Nullable
    String format(@Nullable RepositoryUrl url, @Nullable String text, boolean multiline);
}
