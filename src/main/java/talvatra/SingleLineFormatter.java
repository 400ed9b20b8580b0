/*
 * Flattens text to one line unless multiline output is requested; the shared instance also acts as
 * its own FormatterSource.
 */
package talvatra;

import org.jetbrains.annotations.Nullable;

public final class SingleLineFormatter implements TextFormatter, FormatterSource {
    public static final SingleLineFormatter INSTANCE = new SingleLineFormatter();

    @Nullable
    @Override
    public String format(@Nullable final RepositoryUrl url, @Nullable final String text, final boolean multiline) {
        // Each newline becomes a space, so "fix" and "bug" on two lines become "fix bug". Null
        // text stays null, and the URL is not used.
        if (!multiline) {
            return text != null ? text.replace('\n', ' ') : text;
        } else {
            return text;
        }
    }

    @Override
    public TextFormatter getFormatter() {
        return this;
    }
}
