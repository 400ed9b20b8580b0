/*
 * Immutable pair of an option name and an enabled flag, both fixed at construction.
 */
package talvatra;

public final class NamedOption {
    private final String name;
    private final boolean enabled;

    public NamedOption(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
