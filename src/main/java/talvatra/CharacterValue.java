package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;

/**
 * An immutable list of file-name patterns, parsed from and rendered to text with a separator
 * character such as '\n' or ','. Blank items are dropped.
 */
public final class CharacterValue {
    private final List<String> items;

    public CharacterValue(String text, char separator) {
        List<String> parsed = new ArrayList<>();
        if (text != null) {
            for (String item : text.split(Pattern.quote(String.valueOf(separator)))) {
                String trimmed = item.trim();
                if (!trimmed.isEmpty()) {
                    parsed.add(trimmed);
                }
            }
        }
        this.items = Collections.unmodifiableList(parsed);
    }

    public String toText(char separator) {
        return String.join(String.valueOf(separator), items);
    }

    public String[] toArray() {
        return items.toArray(new String[0]);
    }

    /**
     * True when the name matches one of the patterns, with Subversion's '*', '?' and '[...]'
     * wildcards.
     */
    public boolean matches(String name) {
        for (String pattern : items) {
            if (DefaultSVNOptions.matches(pattern, name)) {
                return true;
            }
        }
        return false;
    }
}
