package talvatra;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * A named value that an external tool's command line refers to as ${name}; the description says
 * what the value is.
 */
public final class SettingsKey {
    private final String name;
    private final String description;

    public SettingsKey(@NotNull String name, @NotNull String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** The text that stands for the value in a command line. */
    public String getPlaceholder() {
        return "${" + name + "}";
    }

    /** Stores the value under this key's name. */
    public void putInto(String value, @NotNull Map values) {
        values.put(name, value);
    }
}
